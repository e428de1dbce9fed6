/*
 * Starts the MIDlet, waits for its music player, then checks that the menu's right soft key clears
 * the player and ends the MIDlet.
 */
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest
{
	@Test
	public void rightSoftKeyInTheMenuStopsTheMusicAndEndsTheMidlet()
	{
		Phone.start();
		Phone.backToMenu();
		Phone.await(() -> Splash.bgplayer != null);
		Phone.key(-7);
		assertNull(Splash.bgplayer);
		Phone.await(() -> MIDletBridge.getMIDletContext(Phone.midlet) == null);
	}
}
