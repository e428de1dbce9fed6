/*
 * Starts the MIDlet on a Splash screen and builds FunCitySpin game canvases on demand. startApp
 * creates the Splash only while pauseflag is 0, so resuming after pauseApp shows the same Splash
 * again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class FunCityOvi extends MIDlet implements CommandListener, ItemCommandListener
{

	Splash viewController;
	Canvas gameView = null;
	public int pauseflag = 0;

	protected void pauseApp()
	{
		System.out.println("Im in Pause app");
		pauseflag = 1;
	}

	protected void startApp()throws MIDletStateChangeException
	{
		if(pauseflag==0)
		{
			viewController = new Splash( this,"/Images/menu page 320x240.png");
		}
		System.out.println("Calling Start App");
		Display.getDisplay(this).setCurrent(viewController);
	}

	public Splash getSplash(){
		return viewController;
	}

	public Canvas getMenu1()throws IOException
	{
		if(gameView!=null)
		{
			gameView = null;
		}
		// A new canvas is built on every call and reloads its images, while the static hit and
		// chance counters in FunCitySpin carry over.
		gameView = new FunCitySpin(this,getSplash());
		return gameView;
	}

	public void defplayer(Player player)throws MediaException
	{
		if(player != null)
		{
			// The checks run in sequence, so one call walks a player down the MMAPI states:
			// STARTED stops to PREFETCHED, deallocate drops it to REALIZED, and close ends it.
			if(player.getState() == player.STARTED)
			{
				player.stop();
			}
			if(player.getState() == player.PREFETCHED)
			{
				player.deallocate();
			}
			if(player.getState() == player.UNREALIZED || player.getState() == player.REALIZED)
			{
				player.close();	
			}
		}

		player = null;
		System.out.println("Player Stopped");
	}

	protected void destroyApp(boolean arg0) throws MIDletStateChangeException
	{
	}

	public void commandAction(Command c, Displayable d)
	{
	}

	public void commandAction(Command c, Item item)
	{
	}
}
