package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.CareerProgress;
import dormerix.system.DialogMetrics;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;

/**
 * Short help popup describing one of the game modes.
 *
 * <p>The text of the resulting dialog depends on the {@code mode} value
 * passed into the constructor; values without an entry show no text.
 * Showing the popup clears the matching flag in
 * {@link CareerProgress}.</p>
 */
public final class HelpModePopup extends TiledBackground {
    private int mode = -1;

    /**
     * Creates a new help popup for the given mode. Text and soft keys are
     * configured based on the mode value.
     *
     * @param mode index of the help content to display
     */
    public HelpModePopup(int mode) {
        super(DialogMetrics.left,
              DialogMetrics.top,
              Game.screenWidth - 2 * DialogMetrics.left,
              DialogMetrics.height,
              true);
        reset();
        // Load popup background for this dialog
        dormerix.graphics.SpriteCache.getSprite("/menu/popup_bg.png");
        // Store the mode
        this.mode = mode;
        // Pick the text table key based on mode
        if (this.mode == 0) {
            setText(Game.texts.getText(Language.current, "TID_HELP_MODES_DESC_2"));
            CareerProgress.scoreHelpPending = false;
        } else if (this.mode == 1) {
            setText(Game.texts.getText(Language.current, "TID_HELP_MODES_DESC_5"));
            CareerProgress.cashHelpPending = false;
        } else if (this.mode == 2) {
            setText(Game.texts.getText(Language.current, "TID_HELP_MODES_DESC_3"));
            CareerProgress.comboHelpPending = false;
        } else if (this.mode == 3) {
            setText(Game.texts.getText(Language.current, "TID_HELP_MODES_DESC_4"));
            CareerProgress.bombHelpPending = false;
        } else if (this.mode == 4) {
            setText(Game.texts.getText(Language.current, "TID_HELP_MODES_DESC_1"));
            CareerProgress.endlessHelpPending = false;
        } else {
            setText("");
            CareerProgress.survivalHelpPending = false;
        }
        setSoftKeys(SoftKeys.ok, SoftKeys.okSelected,
                SoftKeys.back,
                SoftKeys.backSelected);
    }

    /**
     * Draw the popup
     */
    public final void drawMenu() {
        super.drawMenu();
    }

    /**
     * Unlike the other popups, cancel closes this one even without a parent.
     */
    public final boolean cancel() {
        // Close the popup
        finished = true;
        return true;
    }

    public final boolean confirm() {
        // Open the next screen on top of this popup and close the popup
        ScreenManager.push(new CreditsScreen2());
        ScreenManager.top().setParent(this);
        finished = true;
        return true;
    }
}
