/*
 * Records the splash screen's flag states from start until the menu is drawn, then checks their
 * order, the arrow's first position and that the music player opened its clip.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartTest
{
	@Test
	public void startShowsLogoThenTitleThenMenuWithArrowOnFirstEntry()
	{
		FunCityOvi midlet = Phone.start();
		Splash splash = midlet.getSplash();
		Phone.await(() -> Phone.current() == splash);
		List<String> seen = new ArrayList<String>();
		Phone.await(() -> {
			String state = "" + Phone.field(splash, "splashflag1") + Phone.field(splash, "splashflag2") + splash.setvalflag;
			if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(state)) seen.add(state);
			return state.equals("001");
		});
		// remove(Object) drops only the first "110", so for the list to match, that state may
		// appear at most once.
		seen.remove("110");
		// logo drawn, title drawn, menu drawn
		assertEquals(Arrays.asList("010", "000", "001"), seen);
		assertEquals(1, splash.curflag);
		Phone.await(() -> Splash.bgplayer != null);
		assertNotNull("the music did not open", Phone.field(Splash.bgplayer, "clip"));
	}
}
