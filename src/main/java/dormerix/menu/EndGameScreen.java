/*
 * Final dialog that draws the popup background over the tiled panel and shows the end-of-game text
 * with a single OK soft key. Confirming stops the game through Game.stopGame and marks the screen
 * finished.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.DialogMetrics;
import dormerix.system.SoftKeys;

public final class EndGameScreen extends TiledBackground {
	private Bitmap popupImage;

	public EndGameScreen() {
		super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left, DialogMetrics.height, true);
		reset();
		popupImage = SpriteCache.getSprite("/menu/popup_bg.png");

		setText(Game.texts.getText(Language.current, "TID_ENDGAME"));

		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, null, null);
	}

	public final void drawMenu() {
		super.drawMenu();

		// A drawing failure is printed rather than thrown, so drawMenu still returns normally.
		try {
			Renderer.drawSprite(popupImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final boolean confirm() {
		Game.stopGame();
		finished = true;
		return true;
	}

}
