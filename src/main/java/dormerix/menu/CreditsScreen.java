package dormerix.menu;

import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.SoftKeys;

public final class CreditsScreen extends PopupScreen {

	public CreditsScreen(boolean showMenuLogo, int bodyAlignment, boolean centerBody, ScreenManager parent) {
		super(Layout.margin, Layout.top, Game.screenWidth - 2 * Layout.margin, Layout.panelHeight, true, 0, false, parent);

		reset();
		Game.texts.getText(Language.current, "TID_HEADER_CREDITS");
		setBody(Game.texts.getText(Language.current, "TID_CREDITS_TEXT"));
		setSoftKeys(null, null, SoftKeys.softKeyLeft, SoftKeys.softKeyRight);
	}

	public final boolean cancel() {
		if (backButton != null) {
			done = true;
			return true;
		}
		return false;
	}

	public final boolean confirm() {
		return false;
	}

}
