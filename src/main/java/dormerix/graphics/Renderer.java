/*
 * Static wrapper around one MIDP Graphics context, which setGraphics must supply before any draw
 * call because every drawing method uses it. Sprite helpers pass a Bitmap's image to drawImage or
 * drawRegion, and flush asks the application's MainCanvas for a flush. scaleImage is separate from
 * the context. It resamples an Image to a new size in software, blending the colour channels
 * bilinearly, and returns a new RGB image with alpha.
 */
package dormerix.graphics;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Renderer
{
    /**
     * Shared by all drawing methods, and null until setGraphics is called.
     */
    private static Graphics graphics = null; 
    
    public static void setGraphics(Graphics g)
    {
        //set graphics
        graphics = g;
        
    }
    
    public static void flush()
    {
        // The cast throws ClassCastException if Application.canvas holds a different canvas type.
        dormerix.system.MainCanvas canvas = (dormerix.system.MainCanvas)Application.canvas;

        //request for flush
        canvas.requestFlush();
    }
    
    public static void setColor(int srgb)
    {
        // set color
        graphics.setColor(srgb);
    }
    
    
    

    public static void fillRect(int x, int y, int width, int height)
    {
        //x is ignored, the fill always starts at the left edge
        graphics.fillRect(0,y, width, height);
    }

    
    public static void setClip(int x, int y, int width, int height)
    {
        graphics.setClip(x, y, width, height);
    }



    /**
     * The four fractions pick a source rectangle as parts of the bitmap's size, which is then
     * drawn unscaled with its top-left corner at x, y (anchor 0 in MIDP means TOP | LEFT). For
     * example, a 100x60 bitmap with sx 0.25 to 0.75 and sy 0 to 1 draws the region starting at x
     * 25, 50 wide and 60 high.
     */
    public static void drawSpriteScaled(dormerix.graphics.Bitmap image, float x, float y, float sx1, float sy1, float sx2, float sy2)
    {
        //checks
        if (image == null) return;
        
        float minX, maxX, minY, maxY;
        
        //transform coords minX, maxX, minY, maxY
        minX = image.getWidth() * sx1;
        maxX = image.getWidth() * sx2;
        minY = image.getHeight() * sy1;
        maxY = image.getHeight() * sy2;
        
        //draw the selected region of the bitmap
        graphics.drawRegion(image.image,(int)minX,(int)minY,(int)(maxX-minX),(int)(maxY-minY),0,(int)x,(int)y,0);
        
    }
    
    public static void drawSprite(dormerix.graphics.Bitmap bitmap, int x, int y, int anchor)
    {
        //draw the whole bitmap
        graphics.drawImage(bitmap.image, x, y, anchor);
    }
    
    
    public static void drawSpriteRegion(dormerix.graphics.Bitmap bitmap, 
                                        int x_src, int y_src, int width, int height, 
                                        int transform, 
                                        int x_dest, int y_dest,  
                                        int anchor)
    {
        graphics.drawRegion(bitmap.image, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
    }
    
    
    
    public static Image scaleImage(Image src, int width, int height, boolean nn)
    {
        // When the size already matches, the source Image itself is returned and no new image is
        // made.
        int[] result = new int[width * height];
        
        int[] temp = new int[src.getWidth() * src.getHeight()];
        
        if(src.getWidth() == width && src.getHeight() == height)
        {
            return src;
        }
        
        try
        {
            // Pixels are copied row by row with a scan length equal to the width, so pixel (x, y)
            // sits at index x + y * width. Any exception gives a null result.
            src.getRGB(temp, 0, src.getWidth(), 0,0, src.getWidth(), src.getHeight());
        }
        catch(Exception ex)
        {
            return null;
        }
        
        //get src bounds
        int src_width = src.getWidth();
        int src_height = src.getHeight();
        
        int s_w = src_width;
        int s_h = src_height;
        int[] dst = result;
        int[] src_ = temp;
        int d_w = width;
        int d_h = height;
        
        //ratio between src width\height and dest width\height
        float scaleFactor_x= (float)s_w/d_w;
        float scaleFactor_y= (float)s_h/d_h;
        
        for(int x = 0; x < d_w; x++)
            for(int y = 0; y < d_h; y++)
            {
                //get source coordinates
                float screen_x = x * scaleFactor_x;
                float screen_y = y * scaleFactor_y;
                
                //calc top-left coordinates
                int top_left_x = (int)(screen_x);
                int top_left_y = (int)(screen_y);
                
                // The fractional part weights the two neighbours. For example, a source x of 20.4
                // takes 0.6 of column 20 and 0.4 of column 21.
                float x_overlap = screen_x - top_left_x;
                float y_overlap = screen_y - top_left_y;
                
                //calc complimentarity
                float x_rest = 1-x_overlap;
                float y_rest = 1-y_overlap;
                
                //bottom right coordinates
                int bottom_x;
                int bottom_y;
                
                //check borders
                bottom_x = (top_left_x+1) >= s_w ? top_left_x : top_left_x+1;
                bottom_y = (top_left_y+1) >= s_h ? top_left_y : top_left_y+1;
                
                //calc base
                float b = (float) (src_[top_left_x + top_left_y * s_w] & 255);
                float g = (float) ((src_[top_left_x + top_left_y * s_w] >> 8) & 255);
                float r = (float) ((src_[top_left_x + top_left_y * s_w] >> 16) & 255);
                float a = (float) (src_[top_left_x + top_left_y * s_w] >> 24);
                
                //blend the top row
                b = b * x_rest + (float) (src_[bottom_x + top_left_y * s_w] & 255)* x_overlap;
                g = g * x_rest + (float) ((src_[bottom_x + top_left_y * s_w] >> 8) & 255)* x_overlap;
                r = r * x_rest + (float) ((src_[bottom_x + top_left_y * s_w] >> 16) & 255)* x_overlap;
                
                //blend the bottom row
                float b1 = (float) (src_[top_left_x + bottom_y * s_w] & 255)* x_rest + (float) (src_[bottom_x + bottom_y * s_w] & 255)* x_overlap;
                float g1 = (float) ((src_[top_left_x + bottom_y * s_w] >> 8) & 255)* x_rest + (float) ((src_[bottom_x + bottom_y * s_w] >> 8) & 255)* x_overlap;
                float r1 = (float) ((src_[top_left_x + bottom_y * s_w] >> 16) & 255)* x_rest + (float) ((src_[bottom_x + bottom_y * s_w] >> 16) & 255)* x_overlap;
                
                // Blends the two row results vertically by the y fraction, completing the bilinear
                // average.
                b = b * y_rest + b1 * y_overlap;
                g = g * y_rest + g1 * y_overlap;
                r = r * y_rest + r1 * y_overlap;
                
                //save, alpha is taken from the top-left pixel
                dst[x + y * d_w] = ((int)b) + (((int)g) << 8) + (((int)r) << 16) + (((int)a) << 24);
            }
        
        
        // Passing true keeps the alpha bytes in the new image.
        return Image.createRGBImage(result, width, height, true);
    }

}
