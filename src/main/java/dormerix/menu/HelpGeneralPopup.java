package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.DialogMetrics;
import dormerix.system.Language;
import dormerix.system.SoftKeys;

/**
 * General help popup text.
 *
 * <p>Displays a general set of instructions for the game. The text
 * differs slightly depending on whether touch input is used.</p>
 */
public final class HelpGeneralPopup extends TiledBackground {
    public HelpGeneralPopup() {
        super(DialogMetrics.left,
              DialogMetrics.top,
              Game.screenWidth - 2 * DialogMetrics.left,
              DialogMetrics.height,
              true, 0, false, null);
        reset();
        // Both branches share the TID_HELP_GENERAL_JAVA prefix and the same back-only soft keys;
        // only the description key differs.
        if (Game.touchMode) {
            // Touch mode text
            setText(Game.texts.getText(Language.current, "TID_HELP_GENERAL_JAVA") + Game.texts.getText(Language.current, "TID_HELP_GENERAL_DESC_TOUCH"));
            setSoftKeys(null, null,
                    SoftKeys.back,
                    SoftKeys.backSelected);
        } else {
            // Non-touch mode text
            setText(Game.texts.getText(Language.current, "TID_HELP_GENERAL_JAVA") + Game.texts.getText(Language.current, "TID_HELP_GENERAL_DESC"));
            setSoftKeys(null, null,
                    SoftKeys.back,
                    SoftKeys.backSelected);
        }
    }

    public final boolean cancel() {
        // The popup closes only when it has a parent; otherwise back is left unconsumed.
        if (parent != null) {
            // Close the popup
            finished = true;
            return true;
        }
        return false;
    }

    /**
     * OK is not consumed; only the back soft key is shown.
     */
    public final boolean confirm() {
        // No cancel action
        return false;
    }
}
