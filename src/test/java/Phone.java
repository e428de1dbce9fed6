import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts FunCityOvi in MicroEmulator without a window and works it as the phone does, on its event thread. */
class Phone
{
	static FunCityOvi midlet;

	static FunCityOvi start()
	{
		// With the system class loader the midlet's classes are the test's own, so the cast below
		// works and the statics the tests read are the game's.
		Headless.main(new String[] {"--appclassloader", "system", "FunCityOvi"});
		midlet = (FunCityOvi) MIDletBridge.getCurrentMIDlet();
		return midlet;
	}

	/** Leaves the game by its MENU key, if it shows, and waits for the menu to be drawn. */
	static Splash backToMenu()
	{
		Splash splash = midlet.getSplash();
		// MENU is pressed only while the game shows; from the menu no key is needed.
		if (current() instanceof FunCitySpin) key(-6);
		await(() -> current() == splash && splash.setvalflag == 1);
		return splash;
	}

	static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	static void await(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 20000;
		// Polls from the test thread every 10 ms and fails after 20 s.
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	/** Runs the step on the event thread, between two paints, again and again until it answers true. */
	static void until(BooleanSupplier step)
	{
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs the step after pending paints; queuing itself again lets each try see
		// a newly painted state.
		Display.getDisplay(midlet).callSerially(new Runnable() {
			public void run()
			{
				if (step.getAsBoolean()) done.countDown();
				else Display.getDisplay(midlet).callSerially(this);
			}
		});
		try { assertTrue("timed out", done.await(20, TimeUnit.SECONDS)); }
		catch (InterruptedException e) { throw new AssertionError(e); }
	}

	/** Presses the key as soon as the condition holds on the event thread. */
	static void keyWhen(BooleanSupplier condition, int keyCode)
	{
		until(() -> {
			if (!condition.getAsBoolean()) return false;
			Displayable d = current();
			// keyPressed is called directly on the event thread; any screen other than the menu or
			// the game fails the cast.
			if (d instanceof Splash) ((Splash) d).keyPressed(keyCode);
			else ((FunCitySpin) d).keyPressed(keyCode);
			return true;
		});
	}

	static void key(int... keyCodes)
	{
		for (int keyCode : keyCodes) keyWhen(() -> true, keyCode);
	}

	/** From the menu: brings the arrow down to the first entry, up to the given one, and selects it. */
	static void select(int entry)
	{
		// Two downs reach the first entry from any of the three.
		key(-2, -2);
		for (int i = 1; i < entry; i++) key(-1);
		key(-5);
	}

	/** Reads a private field of the game's, or of the emulator's own player. */
	static Object field(Object owner, String name)
	{
		try
		{
			// getDeclaredField looks only at the object's own class, not its superclasses.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (ReflectiveOperationException e) { throw new AssertionError(e); }
	}
}
