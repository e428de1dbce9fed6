/*
 * Draws a wheel of 30 slots on a full-screen canvas, lights one slot after another, and keeps a
 * running hit rate. While the wheel spins, a TimedWaterDrop task runs on a Timer every 25 ms, and
 * each paint in the spinning state switches the previous slot to its off image and the current
 * slot to its on image. The select key toggles press: it either stops the Timer and scores the
 * stop, or starts a new Timer and the looping chime. The counters and both players are static, so
 * they are shared by every instance.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

// Declaring Class
public class FunCitySpin extends Canvas {
	//Defining colors
	int bgcolor = 0xFFFFFF;
	int fgcolor = 0;
	int hilightcolor = 0x54AB43;
	//Initializing width and height variables
	int WIDTH = getWidth();
	int HEIGHT = getHeight();
	int index = 0;
	int cur = 0;
	Integer x;
	FunCitySpin gv;
	public byte [] rate=new byte[3];
	/**
	 * Set to 1 after the first full draw, so the green images, background and chime are set up
	 * once per canvas.
	 */
	int flag = 0;

	public static int singlerate;
	Image image;

	Image image2;

	/**
	 * Side of the square the wheel is fitted into, set in the constructor; being static, a new
	 * canvas overwrites it for all instances.
	 */
	static int scale=1;

	public static int labelflag=0;

	/**
	 * Static, so stop and hit counts keep growing across every canvas the MIDlet builds;
	 * singleratecalc derives hitrate from them.
	 */
	public static int chance=0;
	/**
	 * false while the wheel spins and true while it is stopped; flipped by the select key and
	 * forced to true by hideNotify.
	 */
	private boolean press=false;
	public static int hit=0;

	/**
	 * 0 until the loading screen has been painted once; that first paint also schedules the Timer.
	 */
	public int paintcounter=0;

	MIDlet parent;

	private Timer tm;
	TimedWaterDrop td;

	// hit rate in percent
	public static float hitrate=0;

	byte [] rate1 = new byte[20];
	/**
	 * Index i in both arrays is the image for wheel slot i, drawn at xa[i], ya[i]; on images load
	 * in the constructor and off images in LoadBG.
	 */
	Image[] Numarrayon = new Image[30];
	Image[] Numarrayoff = new Image[30];

	/**
	 * Looping chime; being static, releasing it through any instance releases it for all of them.
	 */
	public static Player player;
	public static Player player1;

	int rateInt;
	Integer rateInteger;

	public int stopflag=0;

	Splash sp;

	//Required Menu Items
	Image menuimage=null;

	Image helpimage=null;

	Image loadingimage=null;

	InputStream soundStream = null;
	/**
	 * Slot positions in a 320-pixel reference square, scaled by scale/320 with x shifted by xpad;
	 * with scale 190 and xpad 65, slot 0 at (276,122) lands at x 276*190/320+65 = 228 and y
	 * 122*190/320-13 = 59.
	 */
	private int[] xa = { 276, 264, 246, 223, 198, 170, 141, 112, 84, 60, 39,
			23, 12, 7, 8, 15, 27, 45, 68, 93, 121, 150, 179, 207, 231, 252, 268,
			279, 284, 285};

	private int[] ya = { 122, 96, 73, 54, 40, 35, 30, 34, 44, 60, 80, 104, 131,
			160, 189, 217, 243, 266, 285, 299, 307, 309, 305, 295, 279, 259,
			235, 208, 179, 150};

	public FunCitySpin(MIDlet app,Splash sp) throws IOException
	{
		parent = app;
		this.setFullScreenMode(true);
		this.sp = sp;

		paintcounter=0;
		/*Checking whether heigth is more than width or not*/

		if (getHeight() > getWidth())
		{

			scale = getWidth();
		}
		else
		{
			scale = getHeight();

		} 
		// A 320x240 screen takes the height, 240, which becomes 190 after this margin.
		scale = scale - 50;


		/*load the background sound*/
		try{

			// A failure here is only logged; loadsound opens the chime itself whenever player is
			// null.
			soundStream = getClass().getResourceAsStream("/GameChimeWinner.mp3");
			player= Manager.createPlayer(soundStream,"audio/mpeg");
			soundStream.close();
		}
		catch(Exception e)
		{ System.out.println("Inputstream error");
		}

		/* Creating Images*/
		try{


			// A failed load skips the rest of this block, leaving later slots and the menu, help
			// and loading images null.
			Numarrayon[0]=Image.createImage("/Images/Orange111.PNG");			

			Numarrayon[1]=Image.createImage("/Images/Orange333.PNG");	
			Numarrayon[2]=Image.createImage("/Images/Orange555.PNG");			

			Numarrayon[3]=Image.createImage("/Images/Orange777.PNG");	
			Numarrayon[4]=Image.createImage("/Images/Orange222.PNG");	

			Numarrayon[5]=Image.createImage("/Images/Orange444.PNG");			

			Numarrayon[6]=Image.createImage("/Images/Orange666.PNG");		
			Numarrayon[7]=Image.createImage("/Images/Orange888.PNG");		

			Numarrayon[8]=Image.createImage("/Images/Orange222.PNG");	
			Numarrayon[9]=Image.createImage("/Images/Orange444.PNG");			

			Numarrayon[10]=Image.createImage("/Images/Orange666.PNG");		
			Numarrayon[11]=Image.createImage("/Images/Orange888.PNG");

			Numarrayon[12]=Image.createImage("/Images/Orange333.PNG");			

			Numarrayon[13]=Image.createImage("/Images/Orange111.PNG");		
			Numarrayon[14]=Image.createImage("/Images/Orange555.PNG");		

			Numarrayon[15]=Image.createImage("/Images/Orange333.PNG");	
			Numarrayon[16]=Image.createImage("/Images/Orange555.PNG");			

			Numarrayon[17]=Image.createImage("/Images/Orange333.PNG");		
			Numarrayon[18]=Image.createImage("/Images/Orange444.PNG");		

			Numarrayon[19]=Image.createImage("/Images/Orange111.PNG");	
			Numarrayon[20]=Image.createImage("/Images/Orange666.PNG");			

			Numarrayon[21]=Image.createImage("/Images/Orange999.PNG");			
			Numarrayon[22]=Image.createImage("/Images/Orange888.PNG");		

			Numarrayon[23]=Image.createImage("/Images/Orange111.PNG");			

			Numarrayon[24]=Image.createImage("/Images/Orange555.PNG");		
			Numarrayon[25]=Image.createImage("/Images/Orange333.PNG");		

			Numarrayon[26]=Image.createImage("/Images/Orange666.PNG");	
			Numarrayon[27]=Image.createImage("/Images/Orange333.PNG");			

			Numarrayon[28]=Image.createImage("/Images/Orange444.PNG");		
			Numarrayon[29]=Image.createImage("/Images/Orange111.PNG");		

			helpimage=Image.createImage("/Images/HELP.png");
			menuimage=Image.createImage("/Images/MENU.png");
			loadingimage=Image.createImage("/Images/Spin_320x240.jpg");

		}

		catch(IOException e1)
		{
			System.out.println("++++++++ Exception while creating orange+++++++");
		}


		// The new chime is released at once and player is reset to null, so the first loadsound
		// builds a fresh one.
		if(player!=null){
			try {
				defplayer();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}


		// The task is created here but only scheduled by the first paint.
		tm = new Timer();
		td = new TimedWaterDrop(this);

	}

	public void paint(Graphics g)
	{
		// Centres the scaled wheel horizontally.
		int xpad = (getWidth() - scale) / 2;

		//Loadsplash screen
		if(paintcounter==0)
		{
			// The first paint shows only the loading screen, and the task first runs 2000 ms after
			// this.
			g.drawImage(loadingimage, 0, 0, g.TOP|g.LEFT);

			/* Displaying loading message */
			g.setColor(bgcolor);
			g.drawString("Loading....Please Wait",60, 110, Graphics.TOP|Graphics.LEFT);
			paintcounter=1;
			// starts at 2000ms and repeats every 25ms
			tm.schedule(td, 2000, 25);
		}

		//First draw after loading
		else if (flag == 0)
		{
			// The second paint draws the background, all off slots and the rate label, and starts
			// the chime; flag keeps this branch to one run.
			LoadBG(g);
			LoadLabel(g);
			loadsound();
			flag = 1;
			g.drawImage(menuimage,0,210,g.TOP|g.LEFT);
			g.drawImage(helpimage,250,210,g.TOP|g.LEFT);
		}
		else if(press==false)
		{
			if (stopflag == 0)
			{
				stoplabel(g);
				stopflag=1;
			}
			stoplabel(g);

			// Skipped at cur 0, because slot 29 was already switched off in the wrap frame.
			if (cur != 0) {
				g.drawImage(Numarrayoff[cur - 1], xa[cur - 1] * scale / 320 + xpad,
						ya[cur - 1] * scale / 320 - 13, g.TOP | g.LEFT);
			}

			// When cur reaches 30, slot 29 has just been switched off above, so cur becomes -1 and
			// the increment brings it to 0; that frame lights no slot.
			if (cur <= 29) {
				g.drawImage(Numarrayon[cur], xa[cur] * scale / 320 + xpad,
						ya[cur] * scale / 320 - 13, g.TOP | g.LEFT);
			} else {
				cur = -1;
			}
			// From here on cur is one past the lit slot, which singleratecalc relies on.
			cur++;
		}

		else{
			// Stopped state: shows the start button and the updated rate, and clears stopflag for
			// the next spin.
			startlabel(g);
			LoadLabel(g);
			stopflag=0;
		}
	}




	private String LoadRate()
	{
		// The cast truncates, so a hitrate of 33.33 shows as "33".
		rateInt=(int)hitrate;
		rateInteger=new Integer(rateInt);
		return rateInteger.toString();

	}




	//Method is to paint the label
	private void LoadLabel(Graphics g) {

		try {
			// The label image is reloaded from the resource on every call.
			image2 = Image.createImage("/Images/wheel 240 by 320 .PNG");
		} catch (IOException e) {
			e.printStackTrace();
		}

		g.setColor(fgcolor);
		g.drawImage(image2, 115, 56, g.TOP | g.LEFT);
		g.drawString(LoadRate() + "%", 164, 86,  Graphics.TOP | Graphics.HCENTER );


	}

	//----method is to paint the background----
	private void LoadBG(Graphics g) {

		/* Creating background image */
		try{  
			// Index 21 is the only slot given the 999 image, matching the orange 999 on image in
			// the constructor.
			image=Image.createImage("/Images/Dspinwheel 320 by 240.jpg");

			/*--------------Creating off Images--------------*/

			Numarrayoff[0]=Image.createImage("/Images/Green111.PNG");		

			Numarrayoff[1]=Image.createImage("/Images/Green333.PNG");	
			Numarrayoff[2]=Image.createImage("/Images/Green555.PNG");	

			Numarrayoff[3]=Image.createImage("/Images/Green777.PNG");	
			Numarrayoff[4]=Image.createImage("/Images/Green222.PNG");	

			Numarrayoff[5]=Image.createImage("/Images/Green444.PNG");	

			Numarrayoff[6]=Image.createImage("/Images/Green666.PNG");		
			Numarrayoff[7]=Image.createImage("/Images/Green888.PNG");		

			Numarrayoff[8]=Image.createImage("/Images/Green222.PNG");	
			Numarrayoff[9]=Image.createImage("/Images/Green444.PNG");	

			Numarrayoff[10]=Image.createImage("/Images/Green666.PNG");		
			Numarrayoff[11]=Image.createImage("/Images/Green888.PNG");

			Numarrayoff[12]=Image.createImage("/Images/Green333.PNG");	

			Numarrayoff[13]=Image.createImage("/Images/Green111.PNG");		
			Numarrayoff[14]=Image.createImage("/Images/Green555.PNG");		

			Numarrayoff[15]=Image.createImage("/Images/Green333.PNG");	
			Numarrayoff[16]=Image.createImage("/Images/Green555.PNG");	

			Numarrayoff[17]=Image.createImage("/Images/Green333.PNG");		
			Numarrayoff[18]=Image.createImage("/Images/Green444.PNG");		

			Numarrayoff[19]=Image.createImage("/Images/Green111.PNG");	
			Numarrayoff[20]=Image.createImage("/Images/Green666.PNG");	

			Numarrayoff[21]=Image.createImage("/Images/RED999.png");	
			Numarrayoff[22]=Image.createImage("/Images/Green888.PNG");		

			Numarrayoff[23]=Image.createImage("/Images/Green111.PNG");	

			Numarrayoff[24]=Image.createImage("/Images/Green555.PNG");		
			Numarrayoff[25]=Image.createImage("/Images/Green333.PNG");		

			Numarrayoff[26]=Image.createImage("/Images/Green666.PNG");	
			Numarrayoff[27]=Image.createImage("/Images/Green333.PNG");	

			Numarrayoff[28]=Image.createImage("/Images/Green444.PNG");		
			Numarrayoff[29]=Image.createImage("/Images/Green111.PNG");		



		}

		catch(IOException e1)
		{
			System.out.println("----- Exception while creating Green---------");
			e1.printStackTrace();
		}

		/* Drawing the background image */
		g.drawImage(image, 0, 0, g.TOP|g.LEFT);

		g.setColor(bgcolor);
		g.drawString("Quit", 300, 220, Graphics.TOP|Graphics.HCENTER);



		/*Drawing all off images for the first time*/

		int xpad = (getWidth() - scale) / 2;

		// Every slot starts in its off state.
		for (int i = 0; i < 30; i++) {

			g.drawImage(Numarrayoff[i], xa[i] * scale / 320 + xpad, ya[i]
			                                                           * scale / 320 - 13, g.TOP | g.LEFT);
		}


	}
	//--------------------------------Start Label Image --------------------------------//
	public void startlabel(Graphics g)
	{
		try{  

			// Drawn at the same bottom-centre spot as the stop button, so each image covers the
			// other.
			image=Image.createImage("/Images/StartButton.jpg");	

		}
		catch(IOException e1)
		{
			e1.printStackTrace();
		}

		/* Drawing the  image */
		g.drawImage(image, 160, 210, g.TOP|g.HCENTER);

	}

	//----------------------------------Stop Label Image-----------------------------------//
	public void stoplabel(Graphics g)
	{
		/* Creating stop image */
		try{  

			image=Image.createImage("/Images/StopButton.jpg");	

		}
		catch(IOException e1)
		{
			e1.printStackTrace();
		}

		/* Drawing the label image */
		g.drawImage(image, 160, 210, g.TOP|g.HCENTER);	
	}

	//-----------------at the end of each calculation calculate the hitrate----------------//
	public void singleratecalc()
	{
		chance++;
		System.out.println("Chance:"+chance);
		// cur is one past the lit slot, so cur 22 means slot 21, the 999 slot, was lit at the
		// stop.
		if(cur == 22)
		{
			hit++;
			System.out.println("Hit:"+hit);
			righthitsound();
		}
		// For example, 1 hit in 3 chances gives 100/3 = 33.33.
		hitrate=(float)(hit*100)/chance;
		System.out.println("hitrate:"+ hitrate);
	}

	//--------------Method is to Load the sound file
	public void loadsound()
	{
		try{
			if(player==null){
				soundStream = getClass().getResourceAsStream("/GameChimeWinner.mp3");
				player= Manager.createPlayer(soundStream,"audio/mpeg");
			}

			// The player moves through realize and prefetch before start; 50 is the midpoint of
			// VolumeControl's 0 to 100 scale.
			player.realize();
			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			if (vc != null) {
				vc.setLevel(50);
			}
			player.prefetch();
			// Plays the chime up to 30 times unless it is stopped first.
			player.setLoopCount(30);
			player.start();
			soundStream.close();
		}	
		catch(Exception e){e.printStackTrace();System.out.println("Unable to play sound");}

	}

	//---------------method to load the correct chance hit sound-----------//
	public void righthitsound()
	{
		InputStream soundStream2 = null;
		try{
			soundStream2 = getClass().getResourceAsStream("/999hit.mp3");
		}
		catch(Exception e){System.out.println("Inputstream error");}
		try{
			// Any earlier hit player is released first, so player1 holds at most one.
			defrightplayer();
			player1= Manager.createPlayer(soundStream2,"audio/mpeg");
			player1.realize();
			VolumeControl vc = (VolumeControl) player1.getControl("VolumeControl");
			if (vc != null) {
				vc.setLevel(50);
			}
			player1.prefetch();
			player1.start();

			System.out.println("++++++Playing sound++++++");
			soundStream2.close();
		}	
		catch(Exception e){e.printStackTrace();System.out.println("Unable to play sound");}

	}

	public void defplayer()throws MediaException
	{
		// Uses the same stepwise release as the MIDlet, and also clears the static field so the
		// next loadsound builds a new chime.
		if(player != null)
		{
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
	}

	public void defrightplayer()throws MediaException
	{
		// Releases the hit-sound player the same way and clears player1.
		if(player1 != null)
		{
			if(player1.getState() == player1.STARTED)
			{
				player1.stop();
			}
			if(player1.getState() == player1.PREFETCHED)
			{
				player1.deallocate();
			}
			if(player1.getState() == player1.UNREALIZED || player1.getState() == player1.REALIZED)
			{
				player1.close();	
			}
		}
		player1 = null;
	}

	//----------Method is to show the canvas according to the key pressed-------------------//
	public void keyPressed(int keyCode)
	{
		// If the center(select) key is pressed
		if(keyCode==-5)   
		{
			if(press==true){
				press=false;
			}

			else{
				press=true;
			}

			/*To be executed when the wheel is stopped*/
			if(press==true)
			{
				// A cancelled java.util.Timer cannot run tasks again, which is why a restart
				// builds a new one.
				tm.cancel();
				repaint();
				// repaint only queues a paint and the stopped state leaves cur alone, so this
				// scores the slot lit at the key press.
				singleratecalc();

				try {
					defplayer();
				} catch (MediaException e) {
					e.printStackTrace();
				}

			}

			/*To be executed when the wheel is restarted*/
			else{

				// A TimerTask cannot be scheduled twice, so a new one is made; the delay of 0
				// restarts at once, without the first 2000 ms.
				tm = new Timer();
				td = new TimedWaterDrop(this);
				tm.schedule(td, 0, 25);	
				loadsound();

			}


		}

		// Stops the timer and chime, then calls instruction(0) and shows the Splash; key -7 does
		// the same with instruction(1).
		if(keyCode==-6)
		{
			tm.cancel();
			try {
				defplayer();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			sp.instruction(0);
			Display.getDisplay(parent).setCurrent(sp);
		}
		if(keyCode==-7)
		{
			tm.cancel();
			try {
				defplayer();
			} catch (MediaException e) {
				
				e.printStackTrace();
			}
			sp.instruction(1);
			Display.getDisplay(parent).setCurrent(sp);
		}
	}

	/*Called when the canvas is hidden, e.g. when the midlet is paused; stops the wheel*/
	protected void hideNotify()
	{
		try {
			// Releases the chime; if the wheel was spinning it is marked stopped, so only the
			// select key restarts it.
			defplayer(player);
			if(press==false){
				press=true;
				tm.cancel();
				defplayer();
			}

		} catch (MediaException e)
		{
			e.printStackTrace();
		}
	}

	/*Called when the canvas is shown again; restarts the sound if the wheel is spinning*/

	protected void showNotify()
	{
		System.out.println("bnsxkvbasjdbnvjlasbndvlabls;");
		// Starts the chime only when press is false.
		if(press==false){
			loadsound();
		}
	}



	/*This method is to release the given player*/

	public void defplayer(Player player)throws MediaException
	{
		// Stepwise release of whatever player is passed in; hideNotify passes the static chime.
		if(player != null)

		{
			if(player.getState() == player.STARTED)
			{
				player.stop();
				System.out.println("Player Stopped");
			}
			if(player.getState() == player.PREFETCHED)
			{
				player.deallocate();
				System.out.println("Player Deallocated");
			}
			if(player.getState() == player.UNREALIZED || player.getState() == player.REALIZED)
			{
				player.close();
				System.out.println("Player closed");	
			}
		}
		player = null;  


	}


}
