/*
 * Caches loaded Bitmaps in a static list, keyed by file name. Each of the four public getters
 * first looks the name up, so asking for a file again returns the same Bitmap object. Otherwise
 * the getter creates a Bitmap, loads it, and adds it to the cache only when load returns nonzero
 * without throwing. The getters' extra parameters are never passed on to Bitmap.load. removeSprite
 * and clear take entries out of the list.
 */
package dormerix.graphics;

import java.util.Vector;

public final class SpriteCache
{
    /**
     * Starts with room for 3 entries and grows by 2 at a time.
     */
    private static Vector sprites = new Vector(3, 2);

    private static Bitmap loadSprite(
            String filename,
            int borderSizeX,
            int borderSizeY,
            int[] anchorsX,
            int[] anchorsY
            )
    {
        //save for later return
        Bitmap result;
        
        //cached ?
        if (  (result = findCached(filename) ) != null )
            return result;

        //assign
        result = new Bitmap();
        result.name = filename;

        //try to load
        int errorCode = 0;
        try
        {
            errorCode = result.load(filename, 0, 0, null, null);
        }
        catch (Exception ex)
        {
            errorCode = 0;
        }
        
        // A zero result or any exception returns null without caching, so every later request for
        // that file tries the load again.
        if (errorCode == 0)
        {
            return null;
        }
        else
        {
            sprites.addElement(result);
        }


        return result;
    }

    public static Bitmap getSprite(String filename)
    {
        return loadSprite(filename, 0, 0, null, null);
    }

    public static Bitmap getSpriteShared(String filename)
    {
        return loadSprite(filename, 0, 0, null, null);
    }

    public static Bitmap getSpriteCached(String filename)
    {
        return loadSprite(filename, 0, 0, null, null);
    }

    /* Sprite cache functions */
    private static Bitmap loadSpriteFresh(
            String filename,
            int borderSizeX,
            int borderSizeY,
            int anchorsX[],
            int anchorsY[]
            )
    {
        //save for later return
        Bitmap result;

        //cached ?
        if ((result = findCached(filename)) != null)
            return result;

        //assign
        result = new Bitmap();
        result.name = filename;

        int errorCode = 0;
        try
        {
            errorCode = result.load(filename, 0, 0, null, null);
        }
        catch (Exception ex)
        {
            errorCode = 0;
        }
        
        if (errorCode == 0)
            return null;
        else
            sprites.addElement(result);
        
        return result;
    }

    public static Bitmap getSpriteLoaded(String filename, boolean borderSizeX)
    {
        return loadSpriteFresh(filename, 0, 0, null, null);
    }

    /**
     * Linear search by equal name, returning the first match. A Bitmap loaded through the getters
     * never shares a name with another cached entry.
     */
    private static Bitmap findCached(String filename)
    {
        //temp
        int size = sprites.size();

        for (int i = 0; i < size; ++i)
        {
            if (( (Bitmap) sprites.elementAt(i)).name.equals(filename))
            {
                return (Bitmap) sprites.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Matches by object identity, not by name, and removes the first match only. A Bitmap that is
     * not in the list is ignored.
     */
    public static void removeSprite(Bitmap bitmap)
    {
        //temp
        int size = sprites.size();

        for (int i = 0; i < size; ++i)
        {
            Bitmap map = (Bitmap) sprites.elementAt(i);
            if (map == bitmap)
            {
                sprites.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Bitmaps already handed out stay with the code that holds them. Later requests load those
     * files again from scratch.
     */
    public static void clear()
    {
        //clear
        sprites.removeAllElements();
    }    
}
