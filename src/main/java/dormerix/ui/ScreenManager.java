/*
 * Manages two static slots, a current screen and an overlay above it, and also serves as the base
 * class each screen extends. top() prefers the overlay, so input goes to it when one is shown.
 * Each frame, updateAll updates both screens, drops an overlay that has finished, and replaces a
 * finished current screen with its parent, which is then reset and reloads its images. draw lays a
 * screen out once, then paints the menu, content, controls, soft keys and overlay hook in that
 * order. onCommand turns keys into the hook methods, and onTouch acts only when a pointer goes up
 * on the same target it went down on.
 */
package dormerix.ui;

import dormerix.core.Effect;
import dormerix.core.Game;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import java.util.Vector;

// a screen, and the screens the game shows: the current one and an overlay
public class ScreenManager
{
    /**
     * The screen under any overlay; only one of each is kept, so pushing a screen discards the one
     * it covers unless that one was set as its parent.
     */
    private static ScreenManager current = null;
    private static ScreenManager overlay = null;

    public boolean finished = false;
    public ScreenManager parent = null;
    public boolean transparent = true;
    public boolean animateIn = true;
    public boolean dimBackground = true;
    public int x = 0, y = 0, width = Game.screenWidth, height = Game.screenHeight;
    public int scrollY = 0, scrollTarget = 0, panelHeight = Game.screenHeight;

    /**
     * The slots hold left, left pressed, right, right pressed, so slot i*2 is soft key i's plain
     * picture and slot i*2+1 its pressed one.
     */
    private Bitmap[] keys = new Bitmap[4];
    private int keyDown = -1;          // the soft key held: 0 left, 1 right
    private Vector controls = new Vector();
    private Object touched = null;     // what the pointer went down on
    /**
     * Layout runs on the first draw and the flag is never cleared, so a parent screen that comes
     * back is not laid out again.
     */
    private boolean laidOut = false;

    // ---
    // navigation
    // ---

    public static void push(ScreenManager s)
    {
        // A null screen is ignored and the current screen stays.
        if (s == null) return;
        // the covered screen lets go of its soft key
        if (top() != null) top().keyDown = -1;
        // Any overlay is closed when a new screen takes over; replace does the same but leaves the
        // old screen's held key as it was.
        overlay = null;
        current = s;
    }

    public static void replace(ScreenManager s)
    {
        overlay = null;
        current = s;
    }

    public static void showOverlay(ScreenManager s)
    {
        // The covered screen lets go of its held soft key, so its pressed picture does not stay
        // while the overlay takes input.
        if (current != null) current.keyDown = -1;
        overlay = s;
    }

    public static ScreenManager top()
    {
        return overlay != null ? overlay : current;
    }

    public static void updateAll(float seconds)
    {
        if (current != null) current.update(seconds);
        if (overlay != null) overlay.update(seconds);

        // The overlay is dropped in the same frame it finishes, after its last update.
        if (overlay != null && overlay.finished)
            overlay = null;
        // A finished screen with no parent stays current, and cancel sets finished only when a
        // parent exists, so the root screen never closes this way.
        if (current != null && current.finished && current.parent != null)
        {
            current = current.parent;
            current.finished = false;
            // The returning parent has finished cleared and then reset, and its images are
            // reloaded in that order.
            current.reset();
            current.loadImages();
        }
    }

    public static void drawAll()
    {
        if (current != null) current.draw();
        // The overlay is painted after the current screen so it appears over it.
        if (overlay != null) overlay.draw();
    }

    public void setParent(ScreenManager p)
    {
        parent = p;
    }

    // ---
    // soft keys and controls
    // ---

    public void setSoftKeys(Bitmap left, Bitmap leftSelected, Bitmap right, Bitmap rightSelected)
    {
        keys[0] = left;
        keys[1] = leftSelected;
        keys[2] = right;
        keys[3] = rightSelected;
    }

    public void addControl(Control c)
    {
        // A control that already has a listener keeps it; any other control reports to this
        // screen.
        if (c.listener == null) c.listener = this;
        controls.addElement(c);
    }

    public Control findControl(int id)
    {
        // Returns the first control with the id, in the order they were added, or null when none
        // matches.
        for (int i = 0; i < controls.size(); i++)
        {
            Control c = (Control) controls.elementAt(i);
            if (c.id == id) return c;
        }
        return null;
    }

    public void clearSelection()
    {
        for (int i = 0; i < controls.size(); i++)
            ((Control) controls.elementAt(i)).pressedTime = 0;
        // This clears the pressed pictures and the held soft key but leaves focus as it is;
        // refreshSelection is the method that clears focus.
        keyDown = -1;
    }

    public void refreshSelection()
    {
        for (int i = 0; i < controls.size(); i++)
            ((Control) controls.elementAt(i)).setFocused(false);
    }

    // ---
    // hooks
    // ---

    public void update(float seconds)
    {
    }

    public void layout()
    {
    }

    public void reset()
    {
    }

    public void loadImages()
    {
    }

    public void drawMenu()
    {
    }

    public void drawContent()
    {
    }

    public void drawOverlay()
    {
    }

    // the frame of a screen
    public void draw()
    {
        if (!laidOut)
        {
            laidOut = true;
            layout();
        }
        drawMenu();
        drawContent();
        drawControls();
        for (int i = 0; i < 2; i++)
        {
            // Slot choice: with keyDown 1 and a right pressed picture the index is 1*2+1 = 3; with
            // nothing held it is 2, the plain right key.
            Bitmap key = keys[i * 2 + (keyDown == i && keys[i * 2 + 1] != null ? 1 : 0)];
            if (key != null)
                Renderer.drawSprite(key, i == 0 ? 0 : Game.screenWidth, Game.screenHeight, i == 0 ? 36 : 40);
        }
        drawOverlay();
    }

    protected void drawControls()
    {
        for (int i = 0; i < controls.size(); i++)
            ((Control) controls.elementAt(i)).draw();
    }

    public boolean confirm()
    {
        return false;
    }

    public boolean cancel()
    {
        if (parent != null)
        {
            finished = true;
            return true;
        }
        return false;
    }

    public boolean onFire()
    {
        // By default, fire acts as the left soft key.
        return confirm();
    }

    public boolean selectPrevious()
    {
        return false;
    }

    public boolean selectNext()
    {
        return false;
    }

    public boolean pressLeft()
    {
        return false;
    }

    public boolean pressRight()
    {
        return false;
    }

    public boolean onSelectReleased()
    {
        return false;
    }

    public boolean onBackReleased()
    {
        return false;
    }

    // the press of a control moves the focus to it; its release is the screen's
    public boolean handleInput(int id, boolean down)
    {
        Control c = findControl(id);
        // A release, or an id with no control, is left to subclasses; a press only moves the
        // focus.
        if (!down || c == null) return false;
        refreshSelection();
        c.setFocused(true);
        return true;
    }

    // keys: the soft keys, fire and the arrows
    public boolean onCommand(Effect e)
    {
        if (!e.pressed)
        {
            // Any release lets go of the held soft key before the release hooks run.
            keyDown = -1;
            if (e.key == Game.keySelect) return onSelectReleased();
            if (e.key == Game.keyBack) return onBackReleased();
            return false;
        }
        // The key is marked held even when it has no picture, but the next two lines confirm or
        // cancel only when that soft key's plain picture is set.
        if (e.key == Game.keySelect || e.key == Game.keyBack) keyDown = e.key == Game.keySelect ? 0 : 1;
        if (e.key == Game.keySelect) return keys[0] != null && confirm();
        if (e.key == Game.keyBack) return keys[2] != null && cancel();
        if (e.key == Game.keyFire) return onFire();
        if (e.key == Game.keyUp) return selectPrevious();
        if (e.key == Game.keyDown) return selectNext();
        if (e.key == Game.keyLeft) return pressLeft();
        if (e.key == Game.keyRight) return pressRight();
        return false;
    }

    // the pointer: soft keys, controls, then what a subclass hit-tests
    public boolean onTouch(Effect e)
    {
        Object hit = hitTest(e.x, e.y);
        // Type 1 is a pointer press; it records the target and shows a soft key as held or focuses
        // a control.
        if (e.type == 1)
        {
            touched = hit;
            if (isSoftKey(hit)) keyDown = ((Integer) hit).intValue();
            if (hit instanceof Control)
                ((Control) hit).listener.handleInput(((Control) hit).id, true);
            return hit != null;
        }
        // Other types besides press and release only report whether a press is being tracked.
        if (e.type != 0) return touched != null;
        Object down = touched;
        touched = null;
        keyDown = -1;
        // The target must match the press. Soft keys compare as Integer values and controls as
        // objects, so going down on the left key and up on the right is consumed with no action.
        if (down == null || hit == null || !hit.equals(down)) return down != null;
        if (isSoftKey(hit)) return ((Integer) hit).intValue() == 0 ? confirm() : cancel();
        if (hit instanceof Control) return ((Control) hit).listener.handleInput(((Control) hit).id, false);
        return activate(hit);
    }

    protected Object hitTest(int px, int py)
    {
        // Soft keys are tested before controls and win where they overlap. With a 40 by 20 left
        // key on a 320 high screen, a hit needs py >= 300 and px < 40.
        for (int i = 0; i < 2; i++)
        {
            Bitmap key = keys[i * 2];
            if (key != null && py >= Game.screenHeight - key.getHeight()
                    && (i == 0 ? px < key.getWidth() : px >= Game.screenWidth - key.getWidth()))
                return new Integer(i);
        }
        // Controls are tested last added first, matching draw order, so the one painted on top
        // takes the hit.
        for (int i = controls.size() - 1; i >= 0; i--)
        {
            Control c = (Control) controls.elementAt(i);
            if (c.contains(px, py)) return c;
        }
        return null;
    }

    // soft keys hit as 0 (left) and 1 (right)
    private static boolean isSoftKey(Object hit)
    {
        // Only the values 0 and 1 that hitTest makes for soft keys count; any other Integer a
        // subclass returns goes to activate.
        return hit instanceof Integer && ((Integer) hit).intValue() < 2;
    }

    // what a subclass hit (a menu item)
    protected boolean activate(Object hit)
    {
        // Release targets from a subclass hitTest, other than soft keys and controls, come here
        // when press and release hit the same object.
        return false;
    }
}
