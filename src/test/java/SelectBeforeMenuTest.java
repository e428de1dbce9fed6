/*
 * Presses select while splashflag2 is 1 and checks that, once the menu is drawn, the menu and not
 * the game is shown.
 */
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SelectBeforeMenuTest
{
	@Test
	public void selectIsIgnoredWhileTheLogoShows()
	{
		Splash splash = Phone.start().getSplash();
		Phone.keyWhen(() -> Phone.current() == splash && Phone.field(splash, "splashflag2").equals(1), -5);
		Phone.await(() -> splash.setvalflag == 1);
		assertSame(splash, Phone.current());
	}
}
