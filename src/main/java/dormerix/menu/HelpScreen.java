/*
 * Menu of three help topics whose item positions are matched against the three tab fields in
 * onSelect. Choosing a topic, either by confirm or by releasing key 1000 plus its index, pushes
 * that topic's screen with this menu as its parent and marks the menu finished. Position 1, whose
 * label is the modes text, opens an AchievementsScreen.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.system.Language;
import dormerix.system.SoftKeys;

public final class HelpScreen extends MenuScreen {

	private int generalTab = 0;
	private int modesTab = 1;
	private int specialTab = 2;

	public HelpScreen() {
		super();

		this.showTitle = true;

		this.addItem(Game.texts.getText(Language.current, "TID_HELP_GENERAL"));
		this.addItem(Game.texts.getText(Language.current, "TID_HELP_MODES"));
		this.addItem(Game.texts.getText(Language.current, "TID_HELP_SPECIAL"));

		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, SoftKeys.softKeyLeft, SoftKeys.softKeyRight);
	}

	public final void loadImages() {
		super.loadImages();

		// Each time images load, the highlight returns to the first topic.
		selectedIndex = 0;
	}

	public final void onSelect(int i) {

		if (i == generalTab) {
			ScreenManager.push(new HelpGeneralPopup());
			ScreenManager.top().setParent(this);
			this.finished = true;
		}

		if (i == modesTab) {
			ScreenManager.push(new AchievementsScreen());
			ScreenManager.top().setParent(this);
			this.finished = true;
		}

		if (i == specialTab) {
			ScreenManager.push(new SpecialsScreen());
			ScreenManager.top().setParent(this);
			this.finished = true;
		}

	}

	public final boolean handleInput(int keyCode, boolean down) {
		if (down) {
			return super.handleInput(keyCode, down);
		}

		// Menu item keys arrive offset by 1000
		if (keyCode >= 1000) {
			// Example: releasing key 1002 selects index 2, which opens the specials screen.
			onSelect(keyCode - 1000);
			return true;
		}
		return super.handleInput(keyCode, down);
	}

	public final boolean confirm() {
		onSelect(this.selectedIndex);

		return true;
	}

	public final boolean cancel() {
		if (parent != null) {
			finished = true;
			return true;
		}
		return false;
	}

}
