/*
 * Asks the player to confirm abandoning the current session. Confirming ends the session, replaces
 * this screen with a GoalScreen, sets game state 4 and pauses progress; cancelling simply closes
 * the dialog.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.gameplay.GameProgress;
import dormerix.system.Language;
import dormerix.system.DialogMetrics;
import dormerix.system.SoftKeys;

public final class AbortGameScreen extends TiledBackground {
	public AbortGameScreen() {
		super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left, DialogMetrics.height, false);
		reset();
		setText(Game.texts.getText(Language.current, "ABORT_GAME_TEXT"));
		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, SoftKeys.cancelIcon, SoftKeys.cancelIconSel);
	}

	/**
	 * Without a parent the dialog stays open and the key is reported as unhandled.
	 */
	public final boolean cancel() {
		if (parent != null) {
			finished = true;
			return true;
		}
		return false;
	}

	public final boolean confirm() {
		GameProgress.endSession();

		ScreenManager.replace(new GoalScreen());
		Game.state = 4;
		GameProgress.paused = true;
		finished = true;
		return true;
	}
}
