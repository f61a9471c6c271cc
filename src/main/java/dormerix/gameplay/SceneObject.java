/*
 * Scenery item built from a level stream. load reads x and y from the stream and copies size,
 * animation and movement settings from a template found by id in TmpObjectRegistry, then fetches
 * two sprites under /gameplay/. update runs once per frame: it drifts the object sideways with
 * wrap-around, picks the animation frame, and then passes the object to the gameplay Renderer to
 * draw. Frames either loop freely, with optional blank gap frames, or, when triggerIndex is set,
 * play as a sequence timed by pauseTimer that stays on frame 0 while pauseTimer is negative. All
 * timing uses GameProgress.deltaTime.
 */
package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public final class SceneObject
{
    public int height;
    public float x;
    public int y;    
    public int direction;
    public int width;
    public int frameCount = 1;
    public int columns = 1;
    public int rows = 1;
    /**
     * Milliseconds each animation frame is shown.
     */
    private int frameTime = 40;
    /**
     * Extra steps added to the loop length during which update draws nothing.
     */
    private int frameOffset = 0;
    private int startFrame = 0;
    public dormerix.graphics.Bitmap[] sprites;
    private String[] imageNames;
    private int animTime = 0;
    public int frame = 0;
    private int loopMode = 0;
    private int triggerIndex = -1;
    /**
     * Negative means idle on frame 0. Zero or more is the milliseconds elapsed in a triggered
     * sequence.
     */
    private int pauseTimer = -1;
    private float speed = 0.f;
    
    public SceneObject()
    {
    }

    /**
     * Returns 1 on success. For an unknown id it returns 0 after skipping the 8 bytes of x and y,
     * which keeps the stream aligned for the next record.
     */
    public final int load(DataInputStream s, int ei) throws IOException
    {
        // id
        GameSettings tmpGameObject = TmpObjectRegistry.getTmpObject(ei);
        if (tmpGameObject == null)
        {
            System.out.println("ERROR: Bad object ID (" + ei + ")");
            // skip its x and y
            s.skipBytes(8);
            return 0;
        }

        // x and y
        x = s.readInt();
        y = s.readInt();

        imageNames = new String[2];

        // sprite names
        imageNames[0] = tmpGameObject.imageName1;
        imageNames[1] = tmpGameObject.imageName2;

        //  width
        width = tmpGameObject.width;

        height = tmpGameObject.height;

        direction = tmpGameObject.direction;

        frameCount = tmpGameObject.frameCount;

        columns = tmpGameObject.columns;

        rows = tmpGameObject.rows;

        frameTime = tmpGameObject.frameTime;

        frameOffset = tmpGameObject.frameOffset;

        startFrame = 0;

        //start the animation at a random frame
        if (tmpGameObject.randomStart > 0)
        {
            // A template with randomStart gets a random starting frame, which is added to the
            // computed frame on every loop update.
            startFrame = dormerix.engine.Random2.nextInt(frameCount);
        }

        speed = tmpGameObject.speed;

        triggerIndex = tmpGameObject.triggerIndex;

        loopMode = tmpGameObject.loopMode;
        sprites = new dormerix.graphics.Bitmap[2];

        String imageFileName = "/gameplay/" + imageNames[0];
        sprites[0] = dormerix.graphics.SpriteCache.getSpriteCached(imageFileName);

        imageFileName = "/gameplay/" + imageNames[1];
        sprites[1] = dormerix.graphics.SpriteCache.getSpriteCached(imageFileName);

        //remap direction: 1 and 2 swap, anything else but 0 becomes 3
        if (direction == 0)
        {
            direction = 0;
        }
        else if (direction == 1)
        {
            direction = 2;
        }
        else if (direction == 2)
        {
            direction = 1;
        }
        else
        {
            direction = 3;
        }

        // Shifts the animation clock by a random remainder of under 1000 ms in magnitude, so
        // identical objects do not animate in lockstep.
        animTime = dormerix.engine.Random2.nextInt() % 1000;

        if (sprites[0] != null)
        {
            sprites[0].getWidth();
            sprites[0].getHeight();
        }
        else if (sprites[1] != null)
        {
            sprites[1].getWidth();
            sprites[1].getHeight();
        }

        //bus stop objects, nothing extra is done for them
        if ((imageNames[0].equalsIgnoreCase("bus_stop_1.png") ||
                imageNames[1].equalsIgnoreCase("bus_stop_1.png")) ||
                (imageNames[0].equalsIgnoreCase("bus_stop_1_s.png") ||
                imageNames[1].equalsIgnoreCase("bus_stop_1_s.png")))
        {
        }

        if ((imageNames[0].equalsIgnoreCase("bus_stop_2.png") ||
                imageNames[1].equalsIgnoreCase("bus_stop_2.png")) ||
                (imageNames[0].equalsIgnoreCase("bus_stop_2_s.png") ||
                imageNames[1].equalsIgnoreCase("bus_stop_2_s.png")))
        {
        }

        if ((imageNames[0].equalsIgnoreCase("bus_stop_1_city.png") ||
                imageNames[1].equalsIgnoreCase("bus_stop_1_city.png")))
        {
        }

        if ((imageNames[0].equalsIgnoreCase("bus_stop_2_city.png") ||
                imageNames[1].equalsIgnoreCase("bus_stop_2_city.png")))
        {
        }

        return 1;
    }

    public final void update()
    {
        if (speed != 0.f)
        {
            // Speed is in pixels per second. For example, speed 50 over a 20 ms frame moves the
            // object 1 pixel.
            float velX = speed * dormerix.gameplay.GameProgress.deltaTime / 1000.f;
            x += velX;

            // Moving right past 580, the object re-enters at -width. Moving left past -(width +
            // 100), it re-enters at 580.
            if (velX > 0 && x > 580)
            {
                x = -(int) (width);
            }
            else if (velX < 0 && x < -(int) (width + 100))
            {
                x = +580;
            }
        }

        if (frameCount > 1)
        {
            if (triggerIndex >= 0)
            {
                if (pauseTimer < 0)
                {
                    frame = 0;
                }
                else
                {
                    pauseTimer += dormerix.gameplay.GameProgress.deltaTime;
                    // With loopMode 0, the sequence ends by returning to the idle frame 0. Any
                    // other loopMode holds the last frame.
                    frame = pauseTimer / frameTime;
                    if (frame >= frameCount)
                    {
                        if (loopMode == 0)
                        {
                            frame = 0;
                            pauseTimer = -1;
                        }
                        else
                        {
                            frame = frameCount - 1;
                        }
                    }
                }
            }
            else
            {
                animTime += dormerix.gameplay.GameProgress.deltaTime;
                // For example, frameTime 40 and animTime 500 give 12, and startFrame 3 makes 15.
                // With frameCount 8 and frameOffset 4, 15 % 12 = 3, so frame 3 is drawn. Results 8
                // to 11 fall in the gap.
                frame = animTime / frameTime;


                frame = startFrame + frame;
                frame = frame % (frameCount + frameOffset);
                if (frame >= frameCount)
                {
                    // Returning here skips the draw call, so the gap steps show nothing.
                    return;
                }
            }

        }
        // Drawing happens inside update, so each call also renders. An object with a single frame
        // is drawn on every call.
        dormerix.gameplay.Renderer.drawAnimatedSprite(this);

    }
}
