/*
 * A language picker with six entries. Picking an index reloads the text table, sets the current
 * language and refreshes the game's texts. It reopens itself when it has a parent.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextLoader;
import dormerix.graphics.Renderer;
import dormerix.system.Language;
import dormerix.system.SoftKeys;

public final class LanguageMenu extends MenuScreen {

	public final void layout() {
		// The menu is 170 px tall and sits 22 px above the bottom edge; for example, a 320 px
		// screen gives y = 128.
		menuHeight = 170;
		int y = Game.screenHeight - 22 - menuHeight;
		x = 0;
		this.y = y;
		width = Game.screenWidth;
		height = menuHeight;
	}

	public LanguageMenu() {
		showTitle = false;
		addItem(Game.texts.getText(Language.current, "TID_ENG"));
		addItem(Game.texts.getText(Language.current, "TID_GER"));
		addItem(Game.texts.getText(Language.current, "TID_SPA"));
		addItem(Game.texts.getText(Language.current, "TID_ITA"));
		addItem(Game.texts.getText(Language.current, "TID_FRA"));
		addItem(Game.texts.getText(Language.current, "TID_POR"));
		setSoftKeys(SoftKeys.cornerTopLeft, SoftKeys.cornerTopRight, null, null);
		// The constructor applies language 0 at once, so texts are consistent before any choice is
		// made.
		onSelect(0);
	}

	public final void drawMenu() {
		Renderer.setColor(0);
		Renderer.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
	}

	public final void onSelect(int selection) {
		// Index 0 keeps the current table; any other index loads the table for that index from
		// Game.TEXTS.
		if(selection != 0) {
			Game.texts = TextLoader.load(Game.TEXTS, selection);
		}
		Language.current = selection;
		Game.reloadTexts();
		if(parent != null) Language.reopen(this);
	}

	public final boolean handleInput(int key, boolean down) {
		// Unlike GameModeMenu, keys of 1000 or more select on both press and release.
		if(key >= 1000) {
			onSelect(key - 1000);
			return true;
		}
		return super.handleInput(key, down);
	}

	public final boolean cancel() {
		// Returning false leaves the back key unconsumed, so this menu cannot be dismissed by
		// cancel.
		return false;
	}

	public final boolean confirm() {
		onSelect(selectedIndex);
		return true;
	}
}
