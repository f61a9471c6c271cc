/*
 * Holds public, mutable settings with defaults (one frame in a one-by-one grid, frameTime 40,
 * triggerIndex -1) and no behaviour; the code that reads it gives the values their meaning.
 */
package dormerix.gameplay;

public final class GameSettings
{
    public int    frameCount   = 1;
    public int    columns      = 1;
    public int    rows         = 1;
    public int    frameTime    = 40;
    public int    frameOffset  = 0;
    public String imageName1;
    public String imageName2;
    public int    direction;
    public int    randomStart  = 0;
    public int    triggerIndex = -1;
    public int    tag          = 0;
    public int    height;
    public float  speed        = 0f;
    public int    loopMode     = 0;
    public int    width;
}
