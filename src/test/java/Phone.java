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
		Headless.main(new String[] {"--appclassloader", "system", "FunCityOvi"});
		midlet = (FunCityOvi) MIDletBridge.getCurrentMIDlet();
		return midlet;
	}

	static void startToMenu()
	{
		start();
		await(() -> midlet.getSplash().setvalflag == 1);
	}

	static Displayable current()
	{
		return Display.getDisplay(midlet).getCurrent();
	}

	static void await(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}

	/** Presses the key on the event thread as soon as the condition holds there, between two paints. */
	static void keyWhen(BooleanSupplier condition, int keyCode)
	{
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(midlet).callSerially(new Runnable() {
			public void run()
			{
				if (!condition.getAsBoolean())
				{
					Display.getDisplay(midlet).callSerially(this);
					return;
				}
				Displayable d = current();
				if (d instanceof Splash) ((Splash) d).keyPressed(keyCode);
				else ((FunCitySpin) d).keyPressed(keyCode);
				done.countDown();
			}
		});
		try { assertTrue("key not delivered", done.await(20, TimeUnit.SECONDS)); }
		catch (InterruptedException e) { throw new AssertionError(e); }
	}

	static void key(int... keyCodes)
	{
		for (int keyCode : keyCodes) keyWhen(() -> true, keyCode);
	}

	/** From the menu: brings the arrow down to the first entry, up to the given one, and selects it. */
	static void select(int entry)
	{
		key(-2, -2);
		for (int i = 1; i < entry; i++) key(-1);
		key(-5);
	}

	/** Reads a private field of the game's, or of the emulator's own player. */
	static Object field(Object owner, String name)
	{
		try
		{
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (ReflectiveOperationException e) { throw new AssertionError(e); }
	}
}
