/*
 * Checks the menu from its drawn state: arrow movement and its limits, and where each of the three
 * entries leads and how to come back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest
{
	Splash splash;

	@BeforeClass
	public static void start()
	{
		Phone.start();
	}

	@Before
	public void backToMenu()
	{
		splash = Phone.backToMenu();
	}

	@Test
	public void upAndDownMoveTheArrowAndStopAtBothEnds()
	{
		// Three down presses reach entry 1 from any of the three entries, and extra presses leave
		// it there.
		Phone.key(-2, -2, -2);
		assertEquals(1, splash.curflag);
		Phone.key(-1);
		assertEquals(2, splash.curflag);
		Phone.key(-1, -1);
		assertEquals(3, splash.curflag);
		Phone.key(-2);
		assertEquals(2, splash.curflag);
	}

	@Test
	public void firstEntryOpensTheGameWhoseLoadingScreenGivesWayToTheWheel()
	{
		Phone.select(1);
		Phone.await(() -> Phone.current() instanceof FunCitySpin);
		FunCitySpin game = (FunCitySpin) Phone.current();
		Phone.await(() -> game.paintcounter == 1);
		assertEquals(0, game.flag);
		Phone.await(() -> game.flag == 1);
	}

	@Test
	public void secondAndThirdEntriesShowTheInfoScreenUntilTheRightSoftKey()
	{
		for (int entry = 2; entry <= 3; entry++)
		{
			Phone.select(entry);
			assertEquals(1, splash.freeflag);
			Phone.key(-7);
			assertEquals(0, splash.freeflag);
			Phone.await(() -> splash.setvalflag == 1);
			assertSame(splash, Phone.current());
			// The MIDlet still has a context, so this right soft key did not end it as it does in
			// the menu.
			assertNotNull(MIDletBridge.getMIDletContext(Phone.midlet));
		}
	}
}
