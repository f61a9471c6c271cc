/*
 * Runs the game's frame loop on its own thread and turns lcdui key and pointer callbacks into
 * Effect events queued on Game. Each frame calls Game.frame and Renderer.flush, while paint hands
 * its Graphics to Renderer and TextRenderer before Game.draw. The loop runs from start until stop
 * clears the volatile flag.
 */
package dormerix.system;

import dormerix.core.Effect;
import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Renderer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// the full-screen canvas and its frame loop
public final class MainCanvas extends Canvas implements Runnable
{
    private volatile boolean running = false;

    public MainCanvas()
    {
        setFullScreenMode(true);
    }

    public void start()
    {
        running = true;
        new Thread(this).start();
    }

    public void stop()
    {
        running = false;
    }

    public void run()
    {
        while (running)
        {
            long start = System.currentTimeMillis();
            try
            {
                Game.frame();
                Renderer.flush();
            }
            catch (Exception ex)
            {
                // A failing frame is printed and the loop goes on with the next one.
                ex.printStackTrace();
            }
            // Aims at 40 ms per frame: a 12 ms frame sleeps 28 ms, while a 38 ms frame still
            // sleeps the 5 ms minimum, so the thread always yields some time.
            long wait = 40 - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(wait > 5 ? wait : 5);
            }
            catch (InterruptedException ex)
            {
            }
        }
    }

    public void requestFlush()
    {
        // serviceRepaints blocks until the queued paint has run, so the frame is on screen when
        // this returns.
        repaint();
        serviceRepaints();
    }

    protected void paint(Graphics g)
    {
        Renderer.setGraphics(g);
        TextRenderer.setGraphics(g);
        try
        {
            Game.draw();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    protected void sizeChanged(int w, int h)
    {
        // Size changes arriving before Game.font exists are ignored.
        if (Game.font != null)
        {
            Game.screenWidth = w;
            Game.screenHeight = h;
            DialogMetrics.setScreenSize(w, h);
        }
    }

    protected void keyPressed(int keyCode)
    {
        key(keyCode, true);
    }

    protected void keyReleased(int keyCode)
    {
        key(keyCode, false);
    }

    // soft keys keep their codes; the others go by game action
    private void key(int keyCode, boolean pressed)
    {
        Effect e = new Effect();
        e.key = keyCode;
        if (keyCode != Game.keySelect && keyCode != Game.keyBack)
        {
            int action = 0;
            try
            {
                // getGameAction throws for a code that is not a valid key, which is treated as no
                // action.
                action = getGameAction(keyCode);
            }
            catch (Exception ex)
            {
            }
            // A code with no matching action keeps its raw value.
            if (action == UP) e.key = Game.keyUp;
            else if (action == DOWN) e.key = Game.keyDown;
            else if (action == LEFT) e.key = Game.keyLeft;
            else if (action == RIGHT) e.key = Game.keyRight;
            else if (action == FIRE) e.key = Game.keyFire;
        }
        if (e.key == 0) return;
        e.pressed = pressed;
        e.released = !pressed;
        Game.queue(e);
    }

    protected void pointerPressed(int x, int y)
    {
        pointer(1, x, y);
    }

    protected void pointerDragged(int x, int y)
    {
        pointer(2, x, y);
    }

    protected void pointerReleased(int x, int y)
    {
        pointer(0, x, y);
    }

    private void pointer(int type, int x, int y)
    {
        Effect e = new Effect();
        e.type = type;
        e.x = x;
        e.y = y;
        // Drags are neither pressed nor released.
        e.pressed = type == 1;
        e.released = type == 0;
        Game.queue(e);
    }
}
