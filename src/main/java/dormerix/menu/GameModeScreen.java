package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.gameplay.CareerProgress;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.SoftKeys;

public final class GameModeScreen extends PopupScreen {
	private int modeIndex = -1;

	public GameModeScreen(int modeIndex) {
		super(Layout.margin, Layout.top, Game.screenWidth - 2 * Layout.margin, Layout.panelHeight, true);
		reset();

		SpriteCache.getSprite("/menu/popup_bg.png");

		this.modeIndex = modeIndex;

		if (this.modeIndex == 1) {
			setBody(Game.texts.getText(Language.current, "TID_GAME_MODES_DESC_1"));
			CareerProgress.pauseOnFocusLoss = false;
		} else {
			setBody(Game.texts.getText(Language.current, "TID_GAME_MODES_DESC_2"));
			CareerProgress.showHints = false;
		}

		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, SoftKeys.softKeyLeft, SoftKeys.softKeyRight);
	}

	public final void drawTiles() {
		super.drawTiles();
	}

	public final boolean cancel() {
		done = true;

		return true;
	}

	public final boolean confirm() {

		if (this.modeIndex == 1) {
			ScreenManager.push(new NormalWorldMenu());
			ScreenManager.top().setParent(getControl());
		} else {
			ScreenManager.push(new SurvivalWorldMenu());
			ScreenManager.top().setParent(getControl());
		}
		done = true;
		return true;
	}

}
