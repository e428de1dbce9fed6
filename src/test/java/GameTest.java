/*
 * Checks the running wheel: each test returns to the menu, opens a fresh game, presses keys on the
 * event thread and checks the lit position, the static try and hit counters and the hit rate. The
 * counters persist across tests, so each test reads them first and checks only the change.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest
{
	Splash splash;
	FunCitySpin wheel;

	@BeforeClass
	public static void start()
	{
		Phone.start();
	}

	/** Opens a fresh game from the menu and waits for its wheel to spin. */
	@Before
	public void openWheel()
	{
		splash = Phone.backToMenu();
		Phone.select(1);
		wheel = awaitWheel();
	}

	/**
	 * Polls up to 20 seconds for a game screen whose flag is 1 and returns it, which may be a new
	 * object rather than the wheel field.
	 */
	static FunCitySpin awaitWheel()
	{
		Phone.await(() -> Phone.current() instanceof FunCitySpin && ((FunCitySpin) Phone.current()).flag == 1);
		return (FunCitySpin) Phone.current();
	}

	@Test
	public void lightRunsRoundTheThirtyNumbersInOrderAndStartsAgain()
	{
		List<Integer> seen = new ArrayList<Integer>();
		Phone.until(() -> {
			if (seen.isEmpty() || seen.get(seen.size() - 1) != wheel.cur) seen.add(wheel.cur);
			return seen.size() > 70;
		});
		for (int i = 1; i < seen.size(); i++)
		{
			// Each position must be one more than the last, with 30 wrapping to (30 + 1) % 31 = 0;
			// 71 entries cover more than two full rounds.
			assertEquals(seen.toString(), (seen.get(i - 1) + 1) % 31, (int) seen.get(i));
		}
	}

	@Test
	public void selectStopsOnThe999ForAHitAndRestartsTheLight() throws InterruptedException
	{
		int chance = FunCitySpin.chance, hit = FunCitySpin.hit;
		// The press is made on the event thread while 22 is lit, so the stop lands there.
		Phone.keyWhen(() -> wheel.cur == 22, -5);
		assertEquals(chance + 1, FunCitySpin.chance);
		assertEquals(hit + 1, FunCitySpin.hit);
		// With tolerance 0 the rate must be exactly hit * 100 / chance, e.g. 1 hit in 4 tries
		// gives 25.0.
		assertEquals(FunCitySpin.hit * 100f / FunCitySpin.chance, FunCitySpin.hitrate, 0);
		Thread.sleep(300);
		assertEquals(22, wheel.cur);
		Phone.key(-5);
		Phone.await(() -> wheel.cur != 22);
	}

	@Test
	public void aStopAnywhereButThe999IsNoHit()
	{
		int chance = FunCitySpin.chance, hit = FunCitySpin.hit;
		Phone.keyWhen(() -> wheel.cur != 22, -5);
		assertEquals(chance + 1, FunCitySpin.chance);
		assertEquals(hit, FunCitySpin.hit);
		assertEquals(hit * 100f / (chance + 1), FunCitySpin.hitrate, 0);
	}

	@Test
	public void menuSoftKeyStopsTheWheelAndShowsTheMenuWithoutATry()
	{
		int chance = FunCitySpin.chance;
		Phone.key(-6);
		Phone.await(() -> Phone.current() == splash && splash.setvalflag == 1);
		assertEquals(0, splash.n);
		assertEquals(true, Phone.field(wheel, "press"));
		assertEquals(chance, FunCitySpin.chance);
	}

	@Test
	public void helpSoftKeyShowsTheSpinInstructionsAndItsRightSoftKeyTheWheel()
	{
		Phone.key(-7);
		Phone.await(() -> Phone.current() == splash && splash.instflag == 1);
		float rate = FunCitySpin.hitrate;
		Phone.key(-7);
		// The help screen's right soft key brings up a new game object rather than the old one,
		// while the hit rate carries over.
		assertNotSame(wheel, awaitWheel());
		assertEquals(rate, FunCitySpin.hitrate, 0);
	}

	@Test
	public void pauseAndResumeShowTheSameMenuAndStopTheWheelWithoutATry()
	{
		int chance = FunCitySpin.chance;
		Phone.midlet.pauseApp();
		try { Phone.midlet.startApp(); } catch (Exception e) { throw new AssertionError(e); }
		Phone.await(() -> Phone.current() == splash && splash.setvalflag == 1);
		assertSame(splash, Phone.midlet.getSplash());
		assertEquals(true, Phone.field(wheel, "press"));
		assertEquals(chance, FunCitySpin.chance);
	}
}
