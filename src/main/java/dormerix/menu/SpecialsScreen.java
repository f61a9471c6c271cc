package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.ui.Button;
import dormerix.ui.Control;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.Layout;
import dormerix.system.SoftKeys;

public final class SpecialsScreen extends PopupScreen {
	private int specialIndex = 0;
	private String headerText;
	private Bitmap[] specialImages = null;

	public final void loadImages() {
		super.loadImages();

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
		super(Layout.margin, Layout.top, Game.screenWidth - 2 * Layout.margin, Layout.panelHeight, true);
		specialIndex = 0;
		active = false;
		Game.texts.getText(Language.current, "TID_ACHIEVEMENTS");

		Button leftArrow;
		Button rightArrow;

		setSoftKeys(null, null, SoftKeys.softKeyLeft, SoftKeys.softKeyRight);
		specialImages = new Bitmap[5];

		specialImages[0] = SpriteCache.getSprite("/menu/bomb.png");
		specialImages[1] = SpriteCache.getSprite("/menu/money.png");
		specialImages[2] = SpriteCache.getSprite("/menu/powerup_bigsize.png");
		specialImages[3] = SpriteCache.getSprite("/menu/powerup_magnet.png");
		specialImages[4] = SpriteCache.getSprite("/menu/powerup_shield.png");

		specialImages[0].getWidth();
		int leftArrowY = (Game.screenHeight / 2 - specialImages[0].getHeight() - SoftKeys.leftIcon.getHeight());

		// Arrows are vertically centered on the special's image
		final int startYPos = leftArrowY + specialImages[0].getHeight() / 2 - SoftKeys.leftIcon.getHeight() / 2;
		final int leftXPos = (Game.screenWidth / 2) - specialImages[0].getWidth() - SoftKeys.leftIcon.getWidth();
		final int rightXPos = (Game.screenWidth / 2) + specialImages[0].getWidth();

		rightArrow = new Button(rightXPos, startYPos, SoftKeys.rightIcon, SoftKeys.rightIconSel, 201);
		rightArrow.setListener(this);
		rightArrow.setDirection(1.0F);
		addButton(rightArrow);

		leftArrow = new Button(leftXPos, startYPos, SoftKeys.leftIcon, SoftKeys.leftIconSel, 200);
		leftArrow.setListener(this);
		leftArrow.setDirection(-1.0F);
		addButton(leftArrow);

		final int panelTop = (Game.screenHeight / 2 + SoftKeys.leftIcon.getHeight());
		final int panelHeight = Game.screenHeight - SoftKeys.softKeyLeft.getHeight();

		setArea(0, panelTop, Game.screenWidth, panelHeight - panelTop, true);
		refreshText();
	}

	private void refreshText() {
		headerText = Game.texts.getText(Language.current, "TID_SPECIAL_HEADER_" + specialIndex);
		setBody(Game.texts.getText(Language.current, "TID_SPECIAL_DESCRIPTION_" + specialIndex));
	}

	public final void reset() {}

	public final void paint() {
		super.paint();

		int achiStartX = (Game.screenWidth / 2) - specialImages[0].getWidth() / 2;
		int achiStartY = (Game.screenHeight / 2) - specialImages[0].getHeight() - SoftKeys.leftIcon.getHeight();
		Renderer.drawSprite(specialImages[specialIndex], achiStartX, achiStartY, 20);
		TextRenderer.drawString(headerText, Game.screenWidth >> 1, achiStartY - Game.font(0).getLineHeight() / 4
			- Game.font(0).getLineHeight() - Game.font(0).getLineHeight() / 4, 33, 0);
	}

	public final void update(float deltaTime) {
		super.update(deltaTime);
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

	public final boolean activateLeftButton() {
		Control ctrl = findButton(200);
		if (ctrl != null) {
			ctrl.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean activateRightButton() {
		Control ctrl = findButton(201);
		if (ctrl != null) {
			ctrl.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean nextItem() {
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

	public final boolean goBack() {
		return false;
	}

	public final boolean handleKey(int keyCode, boolean longPress) {
		if (super.handleKey(keyCode, longPress)) {
			return true;
		}

		if (!longPress) {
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
