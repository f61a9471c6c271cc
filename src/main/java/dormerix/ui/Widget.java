/*
 * A ScreenManager popup whose body is a TextBox spanning its whole rectangle; setText rewraps the
 * body and setBounds rebuilds it at a new rectangle, wrapping the kept text again.
 */
package dormerix.ui;

// a popup rectangle with a body text
public class Widget extends ScreenManager
{
    public boolean closable = true;
    public boolean showHeader = true;
    private String text = "";
    private TextBox body;

    public Widget(int x, int y, int w, int h, boolean canGetFocus)
    {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        setBounds(x, y, w, h, canGetFocus);
    }

    public Widget(int x, int y, int w, int h, boolean canGetFocus, int zOrder, boolean parentPopUp, ScreenManager parentPanel)
    {
        this(x, y, w, h, canGetFocus);
        parent = parentPanel;
    }

    public void setText(String text)
    {
        this.text = text;
        body.setText(text);
    }

    public void setBounds(int x, int y, int w, int h, boolean flag)
    {
        body = new TextBox(flag, x, y, w, h);
        // text starts as "", so the constructor's call wraps an empty body; body is assigned first
        // because setText uses it.
        setText(text);
    }

    public void drawContent()
    {
        body.draw();
    }
}
