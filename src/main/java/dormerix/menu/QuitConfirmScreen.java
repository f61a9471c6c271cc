package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.gameplay.GameProgress;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.SoftKeys;

public final class QuitConfirmScreen extends PopupScreen {
	public QuitConfirmScreen() {
		super(Layout.margin, Layout.top, Game.screenWidth - 2 * Layout.margin, Layout.panelHeight, false);
		reset();
		Game.texts.getText(Language.current, "TID_SURE_QUIT");
		setBody(Game.texts.getText(Language.current, "TID_SURE_QUIT"));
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
