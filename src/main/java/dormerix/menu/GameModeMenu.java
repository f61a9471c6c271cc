/*
 * A two-item mode menu for Story and Survival. On the first pick of each mode while its help flag
 * is pending, it pushes a help screen, then clears the flag. Later picks go straight to the mode's
 * world menu. Each pushed screen gets this menu as parent before this one is marked finished.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.CareerProgress;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;

public final class GameModeMenu extends MenuScreen {

	/**
	 * Item indices follow addItem order: Story was added first (0) and Survival second (1).
	 */
	private int storyOption = 0;
	private int survivalOption = 1;

	public GameModeMenu() {
		showTitle = true;
		addItem(Game.texts.getText(Language.current, "TID_STORY"));
		addItem(Game.texts.getText(Language.current, "TID_SURVIVAL"));
		setSoftKeys(SoftKeys.cornerTopLeft, SoftKeys.cornerTopRight, SoftKeys.cornerBottomLeft, SoftKeys.cornerBottomRight);
	}

	public final void reset() {
		super.reset();
		selectedIndex = 0;
	}

	public final void onSelect(int index) {
		if(index == storyOption) {
			// The help flag is cleared right after pushing, so the help screen appears only once
			// per pending flag.
			if(CareerProgress.storyHelpPending) {
				ScreenManager.push(new GameModeScreen(1));
				ScreenManager.top().setParent(this);
				CareerProgress.storyHelpPending = false;
			} else {
				ScreenManager.push(new WorldSelectMenu());
				ScreenManager.top().setParent(this);
			}
			finished = true;
			return;
		} else if(index == survivalOption) {
			if(CareerProgress.survivalHelpPending) {
				ScreenManager.push(new GameModeScreen(2));
				ScreenManager.top().setParent(this);
				CareerProgress.survivalHelpPending = false;
			} else {
				ScreenManager.push(new SurvivalWorldMenu());
				ScreenManager.top().setParent(this);
			}
			finished = true;
			return;
		}
	}

	public final boolean handleInput(int keyCode, boolean down) {
		int selection;
		if(down) {
			return super.handleInput(keyCode, down);
		}
		selection = keyCode;
		// Released keys of 1000 or more carry an item index offset by 1000; for example, 1001
		// selects Survival.
		if(selection >= 1000) {
			onSelect(selection - 1000);
			return true;
		}
		return super.handleInput(keyCode, down);
	}

	public final boolean confirm() {
		onSelect(selectedIndex);
		return true;
	}

	public final boolean cancel() {
		// When opened from a parent, finishing returns there; otherwise a fresh MainMenu is pushed
		// first.
		if (parent != null) {
			finished = true;
			return true;
		}
		ScreenManager.push(new MainMenu());
		finished = true;
		return true;
	}
}
