/*
 * Describes one of two game modes before the player commits to it. Mode 1 shows the first
 * description and clears the story help flag; any other value shows the second and clears the
 * survival help flag. Confirming pushes the matching world menu, gives it this screen's parent and
 * closes this screen. Cancelling always just closes it.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.gameplay.CareerProgress;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.DialogMetrics;
import dormerix.system.SoftKeys;

public final class GameModeScreen extends TiledBackground {
	private int modeIndex = -1;

	public GameModeScreen(int modeIndex) {
		super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left, DialogMetrics.height, true);
		reset();

		// The returned sprite is not stored; the call is made only for its effect inside
		// SpriteCache.
		SpriteCache.getSprite("/menu/popup_bg.png");

		this.modeIndex = modeIndex;

		if (this.modeIndex == 1) {
			setText(Game.texts.getText(Language.current, "TID_GAME_MODES_DESC_1"));
			CareerProgress.storyHelpPending = false;
		} else {
			setText(Game.texts.getText(Language.current, "TID_GAME_MODES_DESC_2"));
			CareerProgress.survivalHelpPending = false;
		}

		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, SoftKeys.softKeyLeft, SoftKeys.softKeyRight);
	}

	public final void drawMenu() {
		super.drawMenu();
	}

	public final boolean cancel() {
		finished = true;

		return true;
	}

	public final boolean confirm() {

		if (this.modeIndex == 1) {
			ScreenManager.push(new WorldSelectMenu());
			ScreenManager.top().setParent(parent);
		} else {
			ScreenManager.push(new SurvivalWorldMenu());
			ScreenManager.top().setParent(parent);
		}
		finished = true;
		return true;
	}

}
