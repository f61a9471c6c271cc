package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.gameplay.GameProgress;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.SoftKeys;

public final class AbortGameScreen extends PopupScreen {
	public AbortGameScreen() {
		super(Layout.margin, Layout.top, Game.screenWidth - 2 * Layout.margin, Layout.panelHeight, false);
		reset();
		setBody(Game.texts.getText(Language.current, "ABORT_GAME_TEXT"));
		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, SoftKeys.cancelIcon, SoftKeys.cancelIconSel);
	}

	public final boolean cancel() {
		if (backButton != null) {
			done = true;
			return true;
		}
		return false;
	}

	public final boolean confirm() {
		GameProgress.endSession();

		ScreenManager.replace(new GoalScreen());
		Game.state = 4;
		GameProgress.paused = true;
		done = true;
		return true;
	}
}
