package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.DialogMetrics;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.Button;
import dormerix.ui.Control;
import javax.microedition.lcdui.Graphics;

/**
 * Game modes description screen.
 *
 * <p>Shows an icon, a header and a scrollable description for each game
 * mode. Arrow buttons switch between the modes.</p>
 */
public final class AchievementsScreen extends TiledBackground {
    /** Index of the currently selected game mode. */
    private int mode = 0;
    // Header text for the selected mode
    private String header;
    /** Icons of the game modes. */
    private Bitmap[] icons = null;

    // Reload the mode icons if they are missing
    public final void loadImages() {
        // The base images load first; the icon array is rebuilt only when it is null, so repeated
        // calls keep the bitmaps already held.
        super.loadImages();
        if (icons == null) {
            icons = new Bitmap[2];
            icons[0] = SpriteCache.getSprite("/menu/ico_arcade.png");
            icons[1] = SpriteCache.getSprite("/menu/ico_survi.png");
        }
    }

    /**
     * Constructs the screen with the arrow buttons, the icons and a text
     * area for the description of the selected mode.
     */
    public AchievementsScreen() {
        // Determine where to put text box
        super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left,
                DialogMetrics.height, true);
        // At 0 mode
        this.mode = 0;
        // The base header stays hidden because drawContent draws this screen's own header above
        // the icon.
        showHeader = false;
        // Set the soft key icons for navigation
        setSoftKeys(null,
                null,
                SoftKeys.back,
                SoftKeys.backSelected);
        // Load mode icons
        icons = new Bitmap[2];
        icons[0] = SpriteCache.getSprite("/menu/ico_arcade.png");
        icons[1] = SpriteCache.getSprite("/menu/ico_survi.png");
        // This is the same formula as icoy in drawContent, so it equals the icon's top edge. With
        // height 320, a 64 px icon and a 32 px arrow: 160 - 64 - 32 = 64.
        int buttonY = (Game.screenHeight / 2 - icons[0].getHeight()) - SoftKeys.arrowLeft.getHeight();
        // This centres the arrow vertically on the icon. With the numbers above: 64 + 32 - 16 =
        // 80.
        int buttonSX = buttonY + icons[0].getHeight() / 2 - SoftKeys.arrowLeft.getHeight() / 2;
        // The arrows sit half an icon's width away from the centred icon. With width 240: left
        // arrow x = 120 - 64 - 32 = 24 and right arrow x = 120 + 64 = 184.
        int buttonX = Game.screenWidth / 2 - icons[0].getWidth() - SoftKeys.arrowLeft.getWidth();
        int buttonEX = Game.screenWidth / 2 + icons[0].getWidth();
        // Right arrow button
        Button buttonRight = new Button(buttonEX, buttonSX,
                SoftKeys.arrowRight, SoftKeys.arrowRightSelected, 201);
        // ID 201 must match pressRight and the next-mode branch of handleInput.
        buttonRight.setListener(this);
        buttonRight.setDirection(1.0F);
        addControl(buttonRight);
        // Left arrow button
        Button buttonLeft = new Button(buttonX, buttonSX,
                SoftKeys.arrowLeft, SoftKeys.arrowLeftSelected, 200);
        // ID 200 must match pressLeft and the previous-mode branch of handleInput.
        buttonLeft.setListener(this);
        buttonLeft.setDirection(-1.0F);
        addControl(buttonLeft);
        // Determine text box area
        int textBoxY = Game.screenHeight / 2 - SoftKeys.arrowLeft.getHeight() + SoftKeys.arrowLeft.getHeight();
        // The box stops above the back soft key.
        int textBoxEY = Game.screenHeight - SoftKeys.back.getHeight();
        // Create a text box beneath the icon
        setBounds(0,
                textBoxY,
                Game.screenWidth, textBoxEY - textBoxY,
                true);
        // This fills the header and description for mode 0 before the first draw.
        refreshText();
    }

    // Refresh the text based on new mode
    private void refreshText() {
        // Retrieve the title text from the text table
        header = Game.texts.getText(Language.current, "TID_GAME_MODES_HEADER_" + (mode+1));
        // Description
        setText(Game.texts.getText(Language.current, "TID_GAME_MODES_DESC_" + (mode+1)));
    }

    public final void reset() {
    }

    /**
     * Draw method
     */
    public final void drawContent() {
        // Base
        super.drawContent();
        // Now draw icon and header
        int icox = Game.screenWidth / 2 - (icons[0].getWidth()/2);
        // This must stay equal to buttonY in the constructor, or the arrows no longer line up with
        // the icon.
        int icoy = (Game.screenHeight / 2 - icons[0].getHeight()) - SoftKeys.arrowLeft.getHeight();
        // Icon
        Renderer.drawSprite(icons[mode], icox, icoy, Graphics.TOP | Graphics.LEFT);
        // Draw the text
        int  headery = icoy -Game.font.height()/4 - Game.font.height() - Game.font.height()/4;
        TextRenderer.drawText(header, Game.screenWidth>>1, headery,Graphics.BOTTOM | Graphics.HCENTER, 0);
    }

    /**
     * Called every frame to update the popup.
     * @param deltaSeconds elapsed seconds since last update
     */
    public final void update(float deltaSeconds) {
        super.update(deltaSeconds);
    }

    public final boolean cancel()
    {
        // The popup closes only when it was opened with a parent; otherwise the key is left
        // unconsumed.
        if (parent != null) {
            // Close the popup
            finished = true;
            return true;
        }
        return false;
    }

    public final boolean confirm() {
        // Not handled here
        return false;
    }

    // Previous mode
    public final boolean pressLeft() {
        // A key press only shows the button as pressed; the mode changes when handleInput sees the
        // release.
        Control  ba = findControl(200);
        if (ba != null)
        {
            ba.setPressed(true);
            return true;
        }
        return false;
    }

    // Next mode
    public final boolean pressRight()
    {
        Control  ba = findControl(201);
        if (ba != null)
        {
            ba.setPressed(true);
            return true;
        }
        return false;
    }

    // Next mode
    public final boolean nextMode()
    {
        // The mode wraps within 0..1, matching the two icons and the text keys _1 and _2.
        mode++;
        if (mode >= 2)
            mode = 0;
        refreshText();
        return true;
    }

    // Prev mode
    public final boolean prevMode()
    {
        // Stepping back from mode 0 wraps to mode 1.
        mode--;
        if (mode < 0)
            mode = 1;
        refreshText();
        return true;
    }

    // Back key
    public final boolean onFire() {
        // Fire is left unconsumed.
        return false;
    }

    // Button events
    public final boolean handleInput(int id, boolean down)
    {
        // Let base process it first
        if (super.handleInput(id, down))
            return true;
        // Button released
        if (!down)
        {
            // Only releases switch modes, and the selection is cleared first. Input that the base
            // class consumed never reaches this check.
            clearSelection();
            if (id == 200)
            {
                prevMode();
                return true;
            }
            else if (id == 201)
            {
                nextMode();
                return true;
            }
        }
        return false;
    }
}
