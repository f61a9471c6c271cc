/*
 * A full-screen popup announcing a newly gained item. The type and id select the item sprite and
 * its text keys. It tiles a background over the screen, draws an optional centered panel, and
 * stacks title, description and image down from a top reference point. GameProgress.popupOpen
 * stays true from construction until cancel closes the popup through a parent.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.GameProgress;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.DialogMetrics;
import dormerix.system.SoftKeys;

public final class NewItemPopup extends TiledBackground {

	private Bitmap background = null;
	private String description;
	private Bitmap itemImage = null;
	private String title;
	
	public final void loadImages() {
		super.loadImages();
	}

	public NewItemPopup(int type, int id) {
		super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left, DialogMetrics.height, true);
		GameProgress.popupOpen = true;
		closable = false;
		background = SpriteCache.getSprite("/menu/popup_bg.png");
		visible = false;
		setSoftKeys(null, null, SoftKeys.cornerBottomLeft, SoftKeys.cornerBottomRight);
		// For example, type 2 with id 3 loads "/gameplay/fant_2_3.png" and "TID_NEW_ITEM_2_3",
		// while the body text key "TID_ITEM_DESC_3" uses only the id.
		itemImage = SpriteCache.getSprite("/gameplay/fant_" + type + "_" + id + ".png");
		int yOff = Game.screenHeight / 2 + SoftKeys.softKeyBar.getHeight() / 2;
		// Without the panel sprite, the text box spans 3/4 of the screen starting at 1/8. With it,
		// the box is 3/4 of the panel width and centered: for a 240 px screen and a 200 px panel,
		// x = 120 - 75 = 45 and width = 150.
		if(background == null) {
			setBounds(Game.screenWidth / 8, yOff, 3 * Game.screenWidth / 4, 3 * Game.font.height(), true);
		} else {
			setBounds(Game.screenWidth / 2 - (3 * background.getWidth()) / 8, yOff, (3 * background.getWidth()) / 4, 3 * Game.font.height(), true);
		}
		title = Game.texts.getText(Language.current, "TID_NEW_ITEM");
		description = Game.texts.getText(Language.current, "TID_NEW_ITEM_" + type + "_" + id);
		super.setText(Game.texts.getText(Language.current, "TID_ITEM_DESC_" + id));
	}

	public final void reset() {
	}

	public final void drawMenu() {
		int tileW = SoftKeys.tile.getWidth();
		int tileH = SoftKeys.tile.getHeight();
		int cols = Game.screenWidth / tileW;
		int rows = Game.screenHeight / tileH;
		// The <= bounds draw one extra column and row, so partial tiles cover the right and bottom
		// edges; for example, a 240 px width with 50 px tiles gives cols = 4 and draws 5 tiles
		// reaching 250 px.
		for(int x = 0; x <= cols; ++x) {
			for(int y = 0; y <= rows; ++y) {
				Renderer.drawSprite(SoftKeys.tile, x * tileW, y * tileH, 20);
			}
		}
		// Any exception from drawing the panel is printed and drawing continues, so the tiled
		// background and content still render.
		try {
			Renderer.drawSprite(background, Game.screenWidth / 2, Game.screenHeight / 2, 3);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void drawContent() {
		super.drawContent();
		// The image is centered horizontally; title, description and image sit 1, 2 and 3 font
		// heights below a top reference, which is screenHeight/6 without a panel or the panel's
		// top edge with one.
		int imgX = Game.screenWidth / 2 - itemImage.getWidth() / 2;
		if(background == null) {
			Renderer.drawSprite(itemImage, imgX, Game.screenHeight / 6 + 3 * Game.font.height(), 20);
			TextRenderer.drawText(title, Game.screenWidth >> 1, Game.screenHeight / 6 + Game.font.height(), 17, 0);
			TextRenderer.drawText(description, Game.screenWidth >> 1, Game.screenHeight / 6 + 2 * Game.font.height(), 17, 0);
		} else {
			Renderer.drawSprite(itemImage, imgX, Game.screenHeight / 2 - background.getHeight() / 2 + 3 * Game.font.height(), 20);
			TextRenderer.drawText(title, Game.screenWidth >> 1, Game.screenHeight / 2 - background.getHeight() / 2 + Game.font.height(), 17, 0);
			TextRenderer.drawText(description, Game.screenWidth >> 1, Game.screenHeight / 2 - background.getHeight() / 2 + 2 * Game.font.height(), 17, 0);
		}
	}

	public final void update(float delta) {
		super.update(delta);
	}

	public final boolean cancel() {
		// Closing requires a parent, and popupOpen is cleared only on this path.
		if(parent != null) {
			GameProgress.popupOpen = false;
			finished = true;
			return true;
		}
		return false;
	}

	/**
	 * Confirm and fire are left unconsumed, so only cancel can close the popup.
	 */
	public final boolean confirm() {
		return false;
	}

	public final boolean onFire() {
		return false;
	}

	public final boolean handleInput(int key, boolean down) {
		return super.handleInput(key, down);
	}
}
