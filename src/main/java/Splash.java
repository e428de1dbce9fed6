/*
 * Drives a MIDlet's opening screens on a full-screen canvas: a repeating timer repaints it so that
 * successive paint calls show two splash images, then a start screen with a Quit image and an
 * arrow over one of three choices. Key presses move the arrow, select a choice or exit.
 * showNextView acts on the choice held in val, switching to the parent's menu for choice 1 or
 * overlaying an instructions image otherwise. A looping background track is started when the
 * canvas is shown and released when it is hidden, through the shared static bgplayer.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class Splash extends Canvas implements Runnable
{
    private MIDlet parent;

    private Image displayImg = null;//Holds the start screen image
    private Image image1 = null;//Holds the image
    private Image image2 = null;//Holds the image

    /**
     * Counts paint calls while the splashes show; being static, its value carries over to any
     * later instance of this class.
     */
    private static int gameplay = 1;
    /**
     * Choice handed to showNextView: 1 opens the menu, any other value shows the free instructions
     * overlay.
     */
    int val =0;
    public int n;
    /**
     * showNextView acts only while this is 1 and clears it afterwards; every start-screen paint
     * sets it again.
     */
    public int setvalflag=0;
    /**
     * Each splash flag stays 1 until paint has drawn its image; the start screen and the select
     * key wait for both to reach 0.
     */
    private int splashflag1;
    private int splashflag2;
    /**
     * Set to 1 while the spin instructions drawn for n == 1 are on screen.
     */
    private int helpflag = 0;
    public static int soundflag=0;
    /**
     * Selected start-screen choice, kept between 1 and 3 by the key handling; it picks the arrow
     * position.
     */
    public int curflag = 0;
    /**
     * Set to 1 so the next paint draws the arrow; paint clears it after drawing.
     */
    public int curmovement=0;
    TimedWaterDrop td;//Periodically repaints the screen
    Timer tt;
    Image helpimage1;//splash screen image 1  to display instructions
    Image helpimage2;//splash screen image 2  to display instructions
    Image helpimage3;//splash screen image 3  to display instructions
    Image quitimage;//To display Quit
    Image arrowimage;//To display arrowimage
    Image freeimage = null;

    public int instflag =0;


    public static Player bgplayer = null;
    /**
     * While 1, every paint draws freeimage over everything else.
     */
    public int freeflag=0;


    int bgcolor=0xFFFFFF;
    int fgcolor=0x000000;


    public Splash(FunCityOvi parent, String ImageName)
    {
        this.parent = parent;
        setFullScreenMode(true);
        splashflag1 = 1;
        splashflag2 = 1;
        tt = new Timer();
        td = new TimedWaterDrop(this);
        // Repaints every 3 seconds after a 3 second delay, stepping paint through both splash
        // images to the start screen; paint cancels the timer once the start screen is drawn.
        tt.schedule(td, 3000, 3000);
        curflag=1;

        try
        {
            displayImg =  Image.createImage(ImageName);
            quitimage = Image.createImage("/Images/QUIT.png");
            image1 =  Image.createImage("/Images/DivumKuberoot360x640.jpg");
            image2 =  Image.createImage("/Images/Splash320x240.png");
            arrowimage =  Image.createImage("/Images/Arrow.png");
            freeimage = Image.createImage("/Images/Instructions Drum 320 by 240.PNG");

        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

    }

    protected void paint(Graphics g)
    {


            // With gameplay at 1 the first image is drawn and at 2 the second with the version
            // text; gameplay then reaches 3, so later paints take the start-screen branch.
            if (gameplay<3)
            {
                if (splashflag1 == 1 || splashflag2 == 1)
                {
                    if (splashflag1 == 1)
                    {
                        g.drawImage(image1, 0, 0, g.TOP|g.LEFT);
                        splashflag1 = 0;
                    }
                    else
                    {

                        g.drawImage(image2, 0, 0, g.TOP|g.LEFT);

                        g.setColor(bgcolor);
                        g.drawString("Ver: 1.0", 125, 170, g.TOP|g.LEFT);


                        splashflag2 = 0;
                    }

                }
                gameplay = gameplay + 1;

            }//if
            else if (splashflag1 == 0 && splashflag2 == 0)//if
            {
                        // Runs on every repaint after the splashes; a repeated cancel on a Timer
                        // has no further effect, and dropping image1 and image2 lets their memory
                        // be reclaimed.
                        tt.cancel();
                        g.setColor(0x00000);
                        image1 = null;
                        image2 = null;
                        g.fillRect(0, 0, getWidth(), getHeight());
                        g.drawImage(displayImg, getWidth()/2,getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);//Draw the start screen image
                        g.drawImage(quitimage, 241, 210, g.TOP|g.LEFT);
                       curmovement =1;

                       if(soundflag==0){
                           soundflag=1;
                        }

                       // Each start-screen paint resets the pending choice to 0 and arms
                       // showNextView, so a showNextView call without a key press shows the free
                       // overlay.
                       setvalflag=1;
                            val=0;
                            g.setColor(bgcolor);
                            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

                try{
                    // After instruction(1) the start screen is covered by the spin instructions
                    // and the arrow is suppressed; helpflag makes the next -7 key open the menu
                    // instead of quitting.
                    if(n==1){
                        helpimage1 = Image.createImage("/Images/Instructions Spin 320 by 240.png");
                        curmovement = 0;
                        instflag =1;
                        g.drawImage(helpimage1,0,0,g.TOP|g.LEFT);
                        helpimage1 = null;
                        helpflag=1;
                    }
                    }
                catch (IOException e) {
                    e.printStackTrace();
                }

            }


       // Drawn after the start screen so the arrow sits on top; the three fixed positions match
       // curflag 1, 2 and 3.
       if(curmovement==1){
        if(curflag==1)g.drawImage(arrowimage,103,168,g.TOP|g.LEFT);
        else if(curflag==2)g.drawImage(arrowimage,145,115,g.TOP|g.LEFT);
        else g.drawImage(arrowimage,229,51,g.TOP|g.LEFT);
        curmovement = 0;
       }

        // Drawn last so the overlay covers both the start screen and the arrow.
        if(freeflag==1){
            g.drawImage(freeimage,0,0,g.TOP|g.LEFT);
        }
    }

     /**
      * Loads the bundled MP3 and plays it looping at volume level 30; any failure in creating or
      * starting the player is only printed.
      */
     public void loadsound()
     {
          InputStream in1=null;
     try{
     in1=this.getClass().getResourceAsStream("/Casino(main bg score).mp3");
     } catch (Exception e) {
     System.out.println("Inputstream error");
      }

     try {
             bgplayer = Manager.createPlayer(in1,"audio/mpeg");
            bgplayer.realize();
            VolumeControl vc = (VolumeControl)bgplayer.getControl("VolumeControl");
            if (vc != null) {
                // The volume control object was returned
                vc.setLevel(30);
                }
            bgplayer.prefetch();
            // Must be set before start; 30 makes the track play 30 times and then stop.
            bgplayer.setLoopCount(30);
            bgplayer.start();
         }
         catch (Exception he)
             {
              he.printStackTrace();
                 System.out.println("Unable to play sound");
         }
     }


    /**
     * The checks run in sequence, so a started player is stopped (becoming PREFETCHED), then
     * deallocated (REALIZED), then closed; a player in a later state joins the chain partway.
     * bgplayer is null afterwards, so loadsound builds a fresh one.
     */
    public void defplayer() throws MediaException
    {
          if(bgplayer != null)
            {
                if(bgplayer.getState() == Player.STARTED)
                {
                    bgplayer.stop();
               }
               if(bgplayer.getState() == Player.PREFETCHED)
                {
                       bgplayer.deallocate();
               }
               if(bgplayer.getState() == Player.UNREALIZED || bgplayer.getState() == Player.REALIZED)
                {
                    bgplayer.close();
               }
           }
           bgplayer=null;
    }


   /**
    * Does nothing unless setvalflag is 1: val 1 switches the display to the parent's menu, any
    * other value sets freeflag and repaints to show the free instructions. The IOException comes
    * from getMenu1 and is only printed.
    */
   public void showNextView()
    {
        try
        {
            if(setvalflag==1){
                if(val==1){
                Display.getDisplay(parent).setCurrent(((FunCityOvi)parent).getMenu1());
                this.instflag =0;
                }
            else
            {
               // Show the free instructions image
               freeflag = 1;
               this.repaint();
            }

            setvalflag=0;
            }

        }

        catch(IOException e)
        {
            e.printStackTrace();
            System.out.println("+++++++EXCEPTION HERE++++++++");

        }
    }

   /**
    * Waits 4 seconds on the running thread, then runs showNextView.
    */
   public void run()
    {
        try
        {
            Thread.sleep(4000);
            showNextView();
        }
        catch (Exception ex)
        {
            System.out.println("Error in splash screen: " + ex.getMessage());
        }
    }

     /**
      * Records which instructions to show; paint draws the spin instructions only when this is 1.
      */
     public void instruction(int x){
        n=x;
       this.repaint();
    }


   public void keyPressed(int keycode)
    {

        System.out.println("KeyCode:"+keycode);

        // With no overlay showing, the player is released before notifyDestroyed so the audio
        // stops with the MIDlet.
        if(keycode==-7){
            if(helpflag==0 && freeflag==0){
            try {
                defplayer();
                 }
                catch (MediaException e){
                e.printStackTrace();
                }

            parent.notifyDestroyed();
            }
            // helpflag is set only when n is 1, so val becomes 1 and showNextView opens the menu.
            if(helpflag==1){
                    val=n;
                  setvalflag=1;
                    helpflag = 0;
                  showNextView();
            }
            if(freeflag == 1){
                freeflag=0;
                this.repaint();
            }
        }

       // -1 raises curflag to at most 3 and -2 lowers it to at least 1; only a real move triggers
       // a repaint.
       if(keycode==-1){
      if(curflag<3){
             ++curflag;
             curmovement = 1;
            this.repaint();
            }
      else curmovement=0;

         }
        if(keycode==-2){
            if(curflag>1){
             curflag--;
             curmovement = 1;
            this.repaint();}
            else curmovement = 0;
        }
        // Example: with the arrow on choice 2, val becomes 2 and showNextView shows the free
        // overlay, while choice 1 opens the menu.
        if(keycode==-5 && splashflag2==0){
             val = curflag;
             setvalflag=1;
             showNextView();
        }
    }

    /**
     * Frees the background music whenever the canvas leaves the screen; showNotify recreates it
     * when the canvas returns.
     */
    protected void hideNotify (){
            try
            {
                defplayer();
            }
            catch (MediaException e)
            {
                e.printStackTrace();
            }
    }


    protected void showNotify (){
        loadsound();
    }

    /**
     * Same stop, deallocate and close chain as defplayer(), applied to the given player, with each
     * step printed.
     */
    public void defplayer(Player player) throws MediaException
    {
         if(player != null)
            {
                if(player.getState() == Player.STARTED)
                {
                    player.stop();
                System.out.println("Player Stopped");
               }
               if(player.getState() == Player.PREFETCHED)
                {
                       player.deallocate();
                System.out.println("Player Deallocated");
               }
               if(player.getState() == Player.UNREALIZED || player.getState() == Player.REALIZED)
                {
                    player.close();
                System.out.println("Player closed");
               }
           }
           player=null;
    }

}
