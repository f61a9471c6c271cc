/*
 * A confirmation dialog for wiping saved data. Confirming resets the language settings, career
 * progress and achievements, then saves both stores. Cancel or confirm finish the dialog only when
 * it has a parent.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerProgress;
import dormerix.system.Language;
import dormerix.system.DialogMetrics;
import dormerix.system.SoftKeys;

public final class ResetConfirmMenu extends TiledBackground {

	public ResetConfirmMenu() {
		super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left, DialogMetrics.height, false);
		visible = false;
		reset();
		visible = true;
		setText(Game.texts.getText(Language.current, "TID_SURE_RESETGAME"));
		setSoftKeys(SoftKeys.cornerTopLeft, SoftKeys.cornerTopRight, SoftKeys.cornerAltLeft, SoftKeys.cornerAltRight);
	}

	public final boolean cancel() {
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
		// Saving after each reset writes the cleared state to storage, so the wipe persists past
		// this session.
		CareerProgress.save();
		AchievementStore.save();
		// The wipe has already happened even when there is no parent; only closing and consuming
		// the key depend on it.
		if(parent != null) {
			finished = true;
			return true;
		}
		return false;
	}
}
