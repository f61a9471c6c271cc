package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerProgress;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.SoftKeys;

public final class ResetConfirmMenu extends TiledBackground {

	public ResetConfirmMenu() {
		super(Layout.marginX, Layout.marginY, Game.screenWidth - 2 * Layout.marginX, Layout.panelHeight, false);
		visible = false;
		resetScroll();
		visible = true;
		Game.texts.getText(Language.current, "TID_SURE_RESETGAME");
		setDescription(Game.texts.getText(Language.current, "TID_SURE_RESETGAME"));
		setBackgrounds(SoftKeys.cornerTopLeft, SoftKeys.cornerTopRight, SoftKeys.cornerAltLeft, SoftKeys.cornerAltRight);
	}

	public final boolean back() {
		if(parent != null) {
			finished = true;
			return true;
		}
		return false;
	}

	public final boolean confirm() {
		Language.resetSettings();
		CareerProgress.resetProgress();
		AchievementStore.reset();
		if(parent != null) {
			finished = true;
			return true;
		}
		return false;
	}
}
