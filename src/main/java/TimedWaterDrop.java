/*
 * Timer task that repaints the given canvas each time its timer fires.
 */
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

public class TimedWaterDrop extends TimerTask
{
    Canvas canvas;

    public TimedWaterDrop(Canvas canvas)
    {
        this.canvas = canvas;
    }

    public void run()
    {
        canvas.repaint();
    }

}
