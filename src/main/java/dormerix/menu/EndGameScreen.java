package dormerix.menu;

import dormerix.core.Game;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.SoftKeys;

public final class EndGameScreen extends PopupScreen {
	private Bitmap popupImage;

	public EndGameScreen() {
		super(Layout.margin, Layout.top, Game.screenWidth - 2 * Layout.margin, Layout.panelHeight, true);
		reset();
		popupImage = SpriteCache.getSprite("/menu/popup_bg.png");

		setBody(Game.texts.getText(Language.current, "TID_ENDGAME"));

		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, null, null);
	}

	public final void drawTiles() {
		super.drawTiles();

		try {
			Renderer.drawSprite(popupImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean confirm() {
		Game.stopGame();
		done = true;
		return true;
	}

}
