/*
 * Shows achievement popups one at a time and queues any that arrive while one is showing. Each
 * popup follows a 2000 ms timeline measured from startTime. draw renders the background and header
 * only while scale is exactly 1, which is from 300 to 1500 ms. After 2000 ms, draw shows the next
 * queued id or goes idle. A startTime of 0 means idle, and enqueue checks it to choose between
 * showing at once and queuing. start must run first, because it loads the background bitmap that
 * draw uses.
 */
package dormerix.gameplay;

import dormerix.graphics.Bitmap;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Achievements
{
    private static Vector queue = new Vector();
    private static long startTime = 0;    
    private static Bitmap background = null;
    private static String headerText = new String();

    public static void start()
    {
        startTime = 0L;

        background = dormerix.graphics.SpriteCache.getSpriteCached("/menu/achieve_popup_bg.png");
    }

    public static void draw()
    {
        if (startTime > 0)
        {
            long time = dormerix.core.Game.getTime() - startTime;
            float scale = 0.0f;

            if (time > 2000)
            {
                if (queue.size() > 0)
                {
                    // The queue is first in, first out: the oldest waiting id is shown next, and
                    // its timeline restarts at the current time.
                    int nextId = ((AchievementEntry) queue.elementAt(0)).id;
                    queue.removeElementAt(0);
                    showNow(nextId);
                }
                else
                {
                    //stop
                    startTime = 0;
                }

                return;
            }

            if (time <= 300)
            {
                // For example, 150 ms gives a scale of 0.5. The ramp values are computed, but only
                // a scale of exactly 1.0 draws anything.
                scale = time / 300.0f;
            }
            else if (time <= 1500)
            {
                scale = 1.0f;
            }
            else if (time <= 1800)
            {
                scale = 1.0f - ((float) (time - 1500) / 300.0f);
            }
            else if (time <= 2000)
            {
                scale = 0.0f;
            }

            if (scale == 1.0f)
            {
                //Draw achievements bg
                int centralY = dormerix.core.Game.screenHeight - background.getHeight() / 3;
                dormerix.graphics.Renderer.drawSprite(background, dormerix.core.Game.screenWidth / 2, centralY, Graphics.BOTTOM | Graphics.HCENTER);

                //Draw header
                centralY -= background.getHeight() / 2;
                dormerix.core.TextRenderer.drawText(headerText, dormerix.core.Game.screenWidth / 2, centralY, Graphics.HCENTER | Graphics.VCENTER, 0);
            }
        }
    }

    //enqueue id
    public static void enqueue(int id)
    {
        // While a popup is running, new ids wait in the queue, and draw picks them up after 2000
        // ms. When idle, the popup starts immediately.
        if (startTime > 0)
        {
            AchievementEntry entry = new AchievementEntry();
            entry.id = id;
            queue.addElement(entry);
        }
        else
        {
            showNow(id);
        }
    }

    private static void showNow(int id)
    {
        startTime = dormerix.core.Game.getTime();

        String headerKey;
        // For ids of 100 and above, startTime is already set before the return. The 2000 ms
        // timeline still runs and holds back the queue, and the previous headerText stays in
        // place.
        if (id < 100)
        {
            headerKey = "TID_ACHIEVEMENT_HEADER_" + id;
        }
        else
        {
            return;
        }

        headerText = dormerix.core.Game.texts.getText(dormerix.system.Language.current, headerKey);
    }
}
