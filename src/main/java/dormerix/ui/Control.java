package dormerix.ui;

import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;

// a picture on a screen that reports its id when pressed
public class Control
{
    protected int x, y;
    protected int id;
    protected Bitmap image, focusImage, pressedImage;
    ScreenManager listener = null;
    int pressedTime = 0;               // frames the pressed picture still shows
    private boolean focused = false;

    // one (id, false) event to the listener
    public void setPressed(boolean pressed)
    {
        pressedTime = pressed ? 4 : 0;
        if (pressed && listener != null)
            listener.handleInput(id, false);
    }

    public void setFocused(boolean focused)
    {
        this.focused = focused;
    }

    public boolean isFocused()
    {
        return focused;
    }

    boolean contains(int px, int py)
    {
        return image != null && px >= x && py >= y && px < x + image.getWidth() && py < y + image.getHeight();
    }

    void draw()
    {
        Bitmap b = image;
        if (pressedTime > 0)
        {
            pressedTime--;
            if (pressedImage != null) b = pressedImage;
        }
        else if (focused && focusImage != null)
            b = focusImage;
        if (b != null)
            Renderer.drawSprite(b, x, y, 20);
    }
}
