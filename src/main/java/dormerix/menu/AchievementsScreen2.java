/*
 * Pages through ten achievements one at a time, showing a lit or unlit icon according to
 * AchievementStore, an "n / 10" counter, a title and a long description. Arrow buttons with ids
 * 100 and 101 flank the icon. Pressing one marks it pressed, and a release carrying the same id in
 * handleInput steps the index, which wraps both ways and makes refreshText rebuild all three
 * strings. The index is static and so shared by every instance, but the constructor resets it to
 * 0.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.ui.TextBox;
import dormerix.ui.Button;
import dormerix.ui.Control;
import dormerix.gameplay.AchievementStore;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.SoftKeys;

public final class AchievementsScreen2 extends BaseScreen {

	/**
	 * Kept within 0 to 9 by nextItem and previousItem.
	 */
	private static int currentIndex = 0;

	private int listTop = 0;
	private int listBottom = 0;
	private int panelWidth = 0;

	private TextBox descriptionPanel;
	private String counterText;
	private String titleText;

	/**
	 * Slot 0 holds the unlocked icon and slot 1 the locked one; the size of slot 0 drives the
	 * layout of the arrows and text.
	 */
	private Bitmap[] tabIcons = null;

	public final void loadImages() {
		super.loadImages();

		// Loads only when the array is still null, so icons already set by the constructor are
		// kept.
		if (tabIcons == null) {
			tabIcons = new Bitmap[2];

			tabIcons[0] = SpriteCache.getSprite("/menu/ico_achi_on.png");
			tabIcons[1] = SpriteCache.getSprite("/menu/ico_achi_off.png");
		}
	}

	public AchievementsScreen2() {

		currentIndex = 0;
		active = true;
		showTitle = false;

		Button leftArrow;
		Button rightArrow;

		setSoftKeys(null, null, SoftKeys.softKeyLeft, SoftKeys.softKeyRight);

		tabIcons = new Bitmap[2];

		tabIcons[0] = SpriteCache.getSprite("/menu/ico_achi_on.png");
		tabIcons[1] = SpriteCache.getSprite("/menu/ico_achi_off.png");

		// Top of the icon, placed so its bottom edge meets the vertical middle of the screen.
		final int achiIcoOnY = (Game.screenHeight / 2) - tabIcons[0].getHeight();

		// Arrows are vertically centered on the achievement icon
		final int startYPos = achiIcoOnY + tabIcons[0].getHeight() / 2 - SoftKeys.leftIcon.getHeight() / 2;
		// Each arrow sits one icon width from the centre. This leaves a gap of half an icon width
		// on each side of the icon, which drawContent places half an icon width left of centre.
		final int leftXPos = (Game.screenWidth / 2) - tabIcons[0].getWidth() - SoftKeys.leftIcon.getWidth();
		final int rightXPos = (Game.screenWidth / 2) + tabIcons[0].getWidth();

		rightArrow = new Button(rightXPos, startYPos, SoftKeys.rightIcon, SoftKeys.rightIconSel, 101);
		rightArrow.setListener(this);
		rightArrow.setDirection(1.0F);
		addControl(rightArrow);

		leftArrow = new Button(leftXPos, startYPos, SoftKeys.leftIcon, SoftKeys.leftIconSel, 100);
		leftArrow.setListener(this);
		leftArrow.setDirection(-1.0F);
		addControl(leftArrow);

		// The description runs from one line below the arrows' top down to above the soft-key
		// icon, less another line and a quarter.
		listTop = startYPos + Game.font.height();
		listBottom = Game.screenHeight - SoftKeys.okIcon.getHeight() - Game.font.height() - (Game.font.height() / 4);
		panelWidth = Game.screenWidth;
		// Because panelWidth equals the screen width, the x offset works out to 0.
		descriptionPanel = new TextBox(false, (Game.screenWidth - panelWidth) / 2, listTop, panelWidth, listBottom - listTop);

		refreshText();
	}

	private void refreshText() {
		// Index 0 shows as "1 / 10". The total of ten is fixed here and in the wrap checks.
		counterText = Game.font.format((currentIndex + 1) + " / " + 10);

		titleText = Game.texts.getText(Language.current, "TID_ACHIEVEMENT_HEADER_" + currentIndex);

		descriptionPanel.setText(Game.texts.getText(Language.current, "TID_ACHIEVEMENT_LONG_DESCRIPTION_" + currentIndex));
	}

	public final void reset() {}

	public final void drawContent() {
		int achiStartX = (Game.screenWidth / 2) - tabIcons[0].getWidth() / 2;
		int achiStartY = (Game.screenHeight / 2) - tabIcons[0].getHeight();
		boolean achi = AchievementStore.isUnlocked(currentIndex);
		if (achi) {
			Renderer.drawSprite(tabIcons[0], achiStartX, achiStartY, 20);
		} else {
			Renderer.drawSprite(tabIcons[1], achiStartX, achiStartY, 20);
		}
		// The counter sits a line plus two quarter-line gaps above the icon top, and the title a
		// quarter line above it.
		TextRenderer.drawText(counterText, Game.screenWidth >> 1, achiStartY - Game.font.height() / 4
			- Game.font.height() - Game.font.height() / 4, 33, 0);
		TextRenderer.drawText(titleText, Game.screenWidth >> 1, achiStartY - Game.font.height() / 4, 33, 0);

		descriptionPanel.draw();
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
	 * Only flags the arrow as pressed. The index moves when handleInput receives a release
	 * carrying id 100.
	 */
	public final boolean pressLeft() {
		Control ctrl = findControl(100);
		if (ctrl != null) {
			ctrl.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean pressRight() {
		Control ctrl = findControl(101);
		if (ctrl != null) {
			ctrl.setPressed(true);
			return true;
		}
		return false;
	}

	public final boolean nextItem() {
		// Example: from 9 the index becomes 10, reaches the bound and wraps to 0.
		currentIndex++;
		if (currentIndex >= 10) {
			currentIndex = 0;
		}
		refreshText();
		return true;
	}

	public final boolean previousItem() {
		// Example: from 0 the index becomes -1 and wraps to 9.
		currentIndex--;
		if (currentIndex < 0) {
			currentIndex = 10 - 1;
		}
		refreshText();
		return true;
	}

	public final boolean onFire() {
		return false;
	}

	public final boolean handleInput(int keyCode, boolean down) {
		// The base class handles input first; only keys it leaves unhandled are checked against
		// the arrow ids.
		if (super.handleInput(keyCode, down)) {
			return true;
		}

		// Arrow ids act only on release, after clearSelection; presses and other keys fall through
		// as unhandled.
		if (!down) {
			this.clearSelection();
			if (keyCode == 100) {
				previousItem();
				return true;
			} else if (keyCode == 101) {
				nextItem();
				return true;
			}
		}
		return false;
	}
}
