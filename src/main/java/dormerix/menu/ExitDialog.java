package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.DialogMetrics;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;

/**
 * Modal confirmation dialog displayed when the player attempts to exit the
 * application.
 */
public final class ExitDialog extends TiledBackground {
    /**
     * Creates a new exit confirmation dialog. The text asks the player
     * whether they truly wish to quit the game.
     */
    public ExitDialog() {
        super(DialogMetrics.left,
              DialogMetrics.top,
              Game.screenWidth - 2 * DialogMetrics.left,
              DialogMetrics.height,
              false);
        // The text and soft keys are set after reset.
        reset();
        // Set the question text via base class
        setText(Game.texts.getText(Language.current, "TID_SURE_EXIT"));
        // Configure the soft keys of the dialog.
        setSoftKeys(SoftKeys.ok,
                SoftKeys.okSelected,
                SoftKeys.cancel,
                SoftKeys.cancelSelected);
    }

    /**
     * Cancel pushes a fresh MainMenu and does not mark this dialog finished.
     */
    public final boolean cancel() {
        // Return to the main menu
        ScreenManager.push(new MainMenu());
        return true;
    }

    public final boolean confirm() {
        // Terminate the game
        Game.exitGame();
        return true;
    }
}
