/*
 * Wraps its text into lines no wider than the box when setText is called, then draws them
 * horizontally centred and the block vertically centred, pinned to the top when it is taller than
 * the box.
 */
package dormerix.ui;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import java.util.Vector;

// a text wrapped into a rectangle; '+' and '\u00ff' break a line
public class TextBox
{
    private int x, y, w, h;
    private Vector lines = new Vector();

    public TextBox(boolean flag, int x, int y, int w, int h)
    {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public void setText(String s)
    {
        lines = TextRenderer.wrapText(s.replace('\u00ff', '+'), "+", w, 0);
    }

    public void draw()
    {
        int lineHeight = Game.font.height();
        int top = y + (h - lineHeight * lines.size()) / 2;
        if (top < y) top = y;
        for (int i = 0; i < lines.size(); i++)
            TextRenderer.drawText((String) lines.elementAt(i), x + w / 2, top + i * lineHeight, 17, 0);
    }
}
