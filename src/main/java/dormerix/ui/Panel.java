/*
 * A ScreenManager that lists text items in rows twice the font height, centred vertically in its
 * rectangle, with the selected row filled. A tap or confirm turns a row into id 1000 + index and
 * sends it to handleInput, which a subclass such as Language maps back to onSelect.
 */
package dormerix.ui;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Renderer;
import java.util.Vector;

// a menu: a list of items, item i reports the id 1000 + i
public class Panel extends ScreenManager
{
    public int selectedIndex = 0;
    public int menuHeight = 0;
    private Vector items = new Vector();

    public void addItem(String label)
    {
        items.addElement(label);
    }

    public void addItem(String label, boolean flag)
    {
        addItem(label);
    }

    public boolean confirm()
    {
        return handleInput(1000 + selectedIndex, false);
    }

    public boolean selectPrevious()
    {
        if (items.size() == 0) return false;
        // Wraps around: with four items, index 0 goes to 3.
        selectedIndex = (selectedIndex + items.size() - 1) % items.size();
        return true;
    }

    public boolean selectNext()
    {
        if (items.size() == 0) return false;
        selectedIndex = (selectedIndex + 1) % items.size();
        return true;
    }

    private int rowHeight()
    {
        return Game.font.height() * 2;
    }

    private int firstRow()
    {
        // Centres the block: a 100 px panel with three 20 px rows starts 20 px below y.
        return y + (height - rowHeight() * items.size()) / 2;
    }

    protected void drawControls()
    {
        int row = rowHeight();
        int top = firstRow();
        for (int i = 0; i < items.size(); i++)
        {
            if (i == selectedIndex)
            {
                Renderer.setColor(0x3060C0);
                Renderer.fillRect(x, top + i * row, width, row);
            }
            TextRenderer.drawText((String) items.elementAt(i), x + width / 2, top + i * row + row / 2, 3, 0);
        }
        super.drawControls();
    }

    protected Object hitTest(int px, int py)
    {
        Object hit = super.hitTest(px, py);
        int i = py - firstRow();
        // Controls are hit first; otherwise i is the offset into the rows, so 45 px with 20 px
        // rows selects row 2 and id 1002.
        if (hit != null || i < 0 || i >= rowHeight() * items.size() || px < x || px >= x + width)
            return hit;
        selectedIndex = i / rowHeight();
        return new Integer(1000 + selectedIndex);
    }

    protected boolean activate(Object hit)
    {
        return handleInput(((Integer) hit).intValue(), false);
    }
}
