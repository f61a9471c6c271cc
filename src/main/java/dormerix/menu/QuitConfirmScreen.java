/*
 * Asks whether to quit. Confirming replaces the current screen with null and sets game state 3. It
 * marks progress as neither running nor paused, then exits to the menu and stops the game.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.gameplay.GameProgress;
import dormerix.system.Language;
import dormerix.system.DialogMetrics;
import dormerix.system.SoftKeys;

public final class QuitConfirmScreen extends TiledBackground {
	public QuitConfirmScreen() {
		super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left, DialogMetrics.height, false);
		reset();
		setText(Game.texts.getText(Language.current, "TID_SURE_QUIT"));
		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, SoftKeys.cancelIcon, SoftKeys.cancelIconSel);
	}

	public final boolean confirm() {
		ScreenManager.replace(null);

		Game.state = 3;
		GameProgress.running = false;
		GameProgress.paused = false;

		Game.exitToMenu();

		Game.stopGame();

		return true;
	}
}
