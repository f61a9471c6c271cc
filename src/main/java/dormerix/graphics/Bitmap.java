/*
 * Holds one image made with Image.createImage; load returns 1 on success and 0 when the image
 * cannot be created, leaving image null, after which getWidth and getHeight would throw.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Image;

public final class Bitmap
{
    public String name  = null;
    public Image  image = null;

    // 0 on failure
    public int load(String filename, int borderSizeX, int borderSizeY, int[] anchorsX, int[] anchorsY)
    {
        try
        {
            image = Image.createImage(filename);
        }
        catch (Exception ex)
        {
            image = null;
        }
        return image == null ? 0 : 1;
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }
}
