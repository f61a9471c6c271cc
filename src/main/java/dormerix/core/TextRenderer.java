/*
 * Draws white strings with Game.font through the Graphics that MainCanvas.paint sets before each
 * draw, and wraps long texts into lines no wider than a pixel width.
 */
package dormerix.core;

import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// draws texts with the game font (Game.font is the instance)
public final class TextRenderer
{
    private static Graphics graphics = null;
    private static final int COLOR = 0xFFFFFF;

    private Font font;

    public TextRenderer(Font font)
    {
        this.font = font;
    }

    public static void setGraphics(Graphics g)
    {
        graphics = g;
    }

    public int height()
    {
        return font.getHeight();
    }

    public String format(String s)
    {
        return s;
    }

    public String formatNumber(long n)
    {
        return String.valueOf(n);
    }

    // lcdui has no VCENTER for texts: it becomes TOP, half a line higher
    public static void drawText(String s, int x, int y, int anchor, int fontIndex)
    {
        if (s == null) return;
        // Anchor 3 (HCENTER|VCENTER) becomes 17 (HCENTER|TOP) with y raised by half the font
        // height, which centres the line on y.
        if ((anchor & Graphics.VCENTER) != 0)
        {
            anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
            y -= Game.font.height() / 2;
        }
        if (anchor == 0) anchor = Graphics.TOP | Graphics.LEFT;
        graphics.setFont(Game.font.font);
        graphics.setColor(COLOR);
        graphics.drawString(s, x, y, anchor);
    }

    // splits at the separator, then wraps each part to the width
    public static Vector wrapText(String text, String separator, int width, int fontIndex)
    {
        Vector lines = new Vector();
        int start = 0;
        // Using <= lets a trailing separator yield a final empty line ("a+" gives "a" and ""); an
        // empty separator would never advance start.
        while (start <= text.length())
        {
            int end = text.indexOf(separator, start);
            if (end < 0) end = text.length();
            wrapLine(text.substring(start, end), width, lines);
            start = end + separator.length();
        }
        return lines;
    }

    private static void wrapLine(String line, int width, Vector lines)
    {
        Font f = Game.font.font;
        while (f.stringWidth(line) > width)
        {
            int cut = line.length();
            // Shrinks to the longest prefix that fits, but never below one character, so a glyph
            // wider than width still makes progress.
            while (cut > 1 && f.stringWidth(line.substring(0, cut)) > width)
                cut--;
            int space = line.lastIndexOf(' ', cut);
            // Prefers the last space at or before the cut; a space at index 0 is skipped to avoid
            // an empty line.
            if (space > 0) cut = space;
            lines.addElement(line.substring(0, cut));
            line = line.substring(cut).trim();
        }
        lines.addElement(line);
    }
}
