/*
 * A Control that can also draw a text label centred on its picture; the listener set here receives
 * its id when setPressed(true) is called.
 */
package dormerix.ui;

import dormerix.core.TextRenderer;
import dormerix.graphics.Bitmap;

public class Button extends Control
{
    private String label = null;
    private float direction = 0;

    // an image button; selImg shows while it is pressed
    public Button(int x, int y, Bitmap img, Bitmap selImg, int id)
    {
        // Passes no focus picture, so only the pressed picture ever replaces img.
        this(x, y, img, null, selImg, id);
    }

    // a text button; focusImg shows while it has the focus
    public Button(int x, int y, Bitmap img, Bitmap focusImg, Bitmap pressedImg, int id)
    {
        this.x = x;
        this.y = y;
        this.image = img;
        this.focusImage = focusImg;
        this.pressedImage = pressedImg;
        this.id = id;
    }

    public void setListener(ScreenManager s)
    {
        listener = s;
    }

    public void setDirection(float d)
    {
        direction = d;
    }

    public void setLabel(String s)
    {
        label = s;
    }

    void draw()
    {
        super.draw();
        // The label is centred on the picture's middle, so no label is drawn without a picture.
        if (label != null && image != null)
            TextRenderer.drawText(label, x + image.getWidth() / 2, y + image.getHeight() / 2, 3, 0);
    }
}
