package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.DialogMetrics;
import dormerix.system.Language;
import dormerix.system.SoftKeys;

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
        initDialog();
        // Retrieve the question string from the text table
        // Set the question text via base class
        Game.textTable.getText(Language.current, "TID_SURE_EXIT");
        setText(Game.textTable.getText(Language.current, "TID_SURE_EXIT"));
        // Configure the soft keys of the dialog.
        setSoftKeys(SoftKeys.ok,
                SoftKeys.okSelected,
                SoftKeys.cancel,
                SoftKeys.cancelSelected);
    }

    public final boolean confirm() {
        // Return to the main menu
        ScreenManager.setScreen(new MainMenu());
        return true;
    }

    public final boolean cancel() {
        // Terminate the game
        Game.exitGame();
        return true;
    }
}
