/*
 * Shows the localized credits text in a dialog-sized tiled panel, with the first soft-key pair
 * left empty. Confirm does nothing. Cancel closes the screen only when it has a parent.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.system.Language;
import dormerix.system.DialogMetrics;
import dormerix.system.SoftKeys;

public final class CreditsScreen extends TiledBackground {

	public CreditsScreen(boolean showMenuLogo, int bodyAlignment, boolean centerBody, ScreenManager parent) {
		// The given ScreenManager is passed to the superclass together with the dialog bounds.
		super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left, DialogMetrics.height, true, 0, false, parent);

		reset();
		setText(Game.texts.getText(Language.current, "TID_CREDITS_TEXT"));
		setSoftKeys(null, null, SoftKeys.softKeyLeft, SoftKeys.softKeyRight);
	}

	public final boolean cancel() {
		if (parent != null) {
			finished = true;
			return true;
		}
		return false;
	}

	public final boolean confirm() {
		return false;
	}

}
