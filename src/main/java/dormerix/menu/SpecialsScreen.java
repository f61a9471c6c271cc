/*
 * Pages through five special items, each with its own image, header and description, inside a
 * tiled panel. setBounds moves the text area of that panel below the image. Arrow buttons with ids
 * 200 and 201 sit on either side of the image. Pressing one marks it pressed, and a release of the
 * same id in handleInput steps the index, which wraps in both directions. refreshText then loads
 * that item's header and description keys.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.ui.Button;
import dormerix.ui.Control;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.DialogMetrics;
import dormerix.system.SoftKeys;

public final class SpecialsScreen extends TiledBackground {
	private int specialIndex = 0;
	private String headerText;
	/**
	 * Indexed by specialIndex, the same number that suffixes the text keys; the size of image 0
	 * sets the layout for every item.
	 */
	private Bitmap[] specialImages = null;

	public final void loadImages() {
		super.loadImages();

		// Guarded so the images are loaded only while the array is null.
		if (specialImages == null) {
			specialImages = new Bitmap[5];

			specialImages[0] = SpriteCache.getSprite("/menu/bomb.png");
			specialImages[1] = SpriteCache.getSprite("/menu/money.png");
			specialImages[2] = SpriteCache.getSprite("/menu/powerup_bigsize.png");
			specialImages[3] = SpriteCache.getSprite("/menu/powerup_magnet.png");
			specialImages[4] = SpriteCache.getSprite("/menu/powerup_shield.png");
		}
	}

	public SpecialsScreen() {
		super(DialogMetrics.left, DialogMetrics.top, Game.screenWidth - 2 * DialogMetrics.left, DialogMetrics.height, true);
		specialIndex = 0;
		active = false;

		Button leftArrow;
		Button rightArrow;

		setSoftKeys(null, null, SoftKeys.softKeyLeft, SoftKeys.softKeyRight);
		specialImages = new Bitmap[5];

		specialImages[0] = SpriteCache.getSprite("/menu/bomb.png");
		specialImages[1] = SpriteCache.getSprite("/menu/money.png");
		specialImages[2] = SpriteCache.getSprite("/menu/powerup_bigsize.png");
		specialImages[3] = SpriteCache.getSprite("/menu/powerup_magnet.png");
		specialImages[4] = SpriteCache.getSprite("/menu/powerup_shield.png");

		// One image height plus one arrow height above the middle of the screen.
		int leftArrowY = (Game.screenHeight / 2 - specialImages[0].getHeight() - SoftKeys.leftIcon.getHeight());

		// Arrows are vertically centered on the special's image
		final int startYPos = leftArrowY + specialImages[0].getHeight() / 2 - SoftKeys.leftIcon.getHeight() / 2;
		// Each arrow sits one image width from the centre, leaving half an image width of space
		// beside the image.
		final int leftXPos = (Game.screenWidth / 2) - specialImages[0].getWidth() - SoftKeys.leftIcon.getWidth();
		final int rightXPos = (Game.screenWidth / 2) + specialImages[0].getWidth();

		rightArrow = new Button(rightXPos, startYPos, SoftKeys.rightIcon, SoftKeys.rightIconSel, 201);
		rightArrow.setListener(this);
		rightArrow.setDirection(1.0F);
		addControl(rightArrow);

		leftArrow = new Button(leftXPos, startYPos, SoftKeys.leftIcon, SoftKeys.leftIconSel, 200);
		leftArrow.setListener(this);
		leftArrow.setDirection(-1.0F);
		addControl(leftArrow);

		// The text area starts one arrow height below the middle and ends one soft-key height
		// above the bottom.
		final int panelTop = (Game.screenHeight / 2 + SoftKeys.leftIcon.getHeight());
		final int panelHeight = Game.screenHeight - SoftKeys.softKeyLeft.getHeight();

		// Example: a screen 320 high with a 20-pixel arrow and a 30-pixel soft key gives a top of
		// 180 and a height of 290 - 180 = 110.
		setBounds(0, panelTop, Game.screenWidth, panelHeight - panelTop, true);
		refreshText();
	}

	private void refreshText() {
		headerText = Game.texts.getText(Language.current, "TID_SPECIAL_HEADER_" + specialIndex);
		setText(Game.texts.getText(Language.current, "TID_SPECIAL_DESCRIPTION_" + specialIndex));
	}

	public final void reset() {}

	public final void drawContent() {
		// The inherited panel text is drawn first, then the image and header on top.
		super.drawContent();

		int achiStartX = (Game.screenWidth / 2) - specialImages[0].getWidth() / 2;
		int achiStartY = (Game.screenHeight / 2) - specialImages[0].getHeight() - SoftKeys.leftIcon.getHeight();
		Renderer.drawSprite(specialImages[specialIndex], achiStartX, achiStartY, 20);
		// The header sits one line plus two quarter-line gaps above the image top.
		TextRenderer.drawText(headerText, Game.screenWidth >> 1, achiStartY - Game.font.height() / 4
			- Game.font.height() - Game.font.height() / 4, 33, 0);
	}

	public final void update(float deltaTime) {
		super.update(deltaTime);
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

	/**
	 * Only flags the arrow as pressed. The index changes when handleInput receives the release
	 * with id 200.
	 */
	public final boolean pressLeft() {
		Control ctrl = findControl(200);
		if (ctrl != null) {
			ctrl.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean pressRight() {
		Control ctrl = findControl(201);
		if (ctrl != null) {
			ctrl.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean nextItem() {
		// Example: from 4 the index becomes 5, reaches the bound and wraps to 0. From 0,
		// previousItem wraps to 4.
		specialIndex++;
		if (specialIndex >= 5) {
			specialIndex = 0;
		}
		refreshText();
		return true;
	}

	public final boolean previousItem() {
		specialIndex--;
		if (specialIndex < 0) {
			specialIndex = 5 - 1;
		}
		refreshText();
		return true;
	}

	public final boolean onFire() {
		return false;
	}

	public final boolean handleInput(int keyCode, boolean down) {
		// Base handling runs first. Only unhandled keys are checked against the arrow ids, and
		// only on release.
		if (super.handleInput(keyCode, down)) {
			return true;
		}

		if (!down) {
			this.clearSelection();
			if (keyCode == 200) {
				previousItem();
				return true;
			} else if (keyCode == 201) {
				nextItem();
				return true;
			}
		}
		return false;
	}
}
