/*
 * A Yes/No screen with two buttons. It tracks which button is chosen and closes to the main menu
 * only when No is confirmed. Focus changes from the base class and the internal choice index are
 * kept in step after each handled key.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.Button;
import dormerix.ui.ScreenManager;

public final class FullVersionMenu extends BaseScreen {

	/**
	 * 0 means the No button (id 200) and 1 means Yes (id 201), so the focused control's id is
	 * always 200 + selected.
	 */
	private int selected = 0;

	public FullVersionMenu() {
		setSoftKeys(SoftKeys.cornerTopLeft, SoftKeys.cornerTopRight, SoftKeys.cornerBottomLeft, SoftKeys.cornerBottomRight);

		int bX = Game.screenWidth / 2 - SoftKeys.buttonBg.getWidth() / 2;
		int bY = Game.screenHeight / 2 + SoftKeys.buttonBg.getHeight();
		Button bNo = new Button(bX, bY, SoftKeys.buttonBg, SoftKeys.buttonFocusBg, SoftKeys.buttonBg, 200);
		bNo.setLabel(Game.texts.getText(Language.current, "ID_NO"));
		addControl(bNo);

		bX = Game.screenWidth / 2 - SoftKeys.buttonBg.getWidth() / 2;
		// 4*h/2 is two button heights, so Yes sits one button height below No; for example, with h
		// = 40, No is at center+40 and Yes is at center+80.
		bY = Game.screenHeight / 2 + 4*SoftKeys.buttonBg.getHeight() / 2;
		Button bYes = new Button(bX, bY, SoftKeys.buttonBg, SoftKeys.buttonFocusBg, SoftKeys.buttonBg, 201);
		bYes.setLabel(Game.texts.getText(Language.current, "ID_YES"));
		addControl(bYes);

		selected = 0;
		findControl(200).setFocused(true);
	}

	public final void reset() {
		scrollY = 0;
		scrollTarget = panelHeight;
	}

	public final void drawContent() {
	}

	public final boolean cancel() {
		ScreenManager.replace(new MainMenu());
		return true;
	}

	public final boolean confirm() {
		// Only the No choice leaves the screen, through cancel; with Yes chosen this returns true
		// and stays put.
		if(selected == 0) {
			cancel();
		}
		return true;
	}

	public final boolean selectPrevious() {
		// With two buttons, 1 - selected toggles 0 and 1, so previous and next behave the same.
		selected = 1 - selected;
		refreshSelection();
		findControl(200 + selected).setFocused(true);
		return true;
	}

	public final boolean selectNext() {
		selected = 1 - selected;
		refreshSelection();
		findControl(200 + selected).setFocused(true);
		return true;
	}

	public final boolean onFire() {
		return confirm();
	}

	public final boolean handleInput(int keyCode, boolean down) {
		if(down) {
			refreshSelection();
		}
		if(super.handleInput(keyCode, down)) {
			// After the base class consumes a key, the focus may have moved, so selected is
			// re-derived from whichever button now holds focus.
			if(findControl(200).isFocused()) {
				selected = 0;
			} else if(findControl(201).isFocused()) {
				selected = 1;
			}
			return true;
		}
		if(!down) {
			clearSelection();
			// A key release carrying a button id (200 or 201) confirms, but confirm acts on
			// selected, not on the id received.
			if(keyCode >= 200 && keyCode <= 201) {
				return confirm();
			}
		}
		return false;
	}
}
