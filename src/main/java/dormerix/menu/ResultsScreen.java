/*
 * End-of-run summary for survival play. The constructor builds the title and score strings and
 * stores the score as the stage best if it beats the saved count. It unlocks achievement 4, plus 5
 * to 9 for runs of at least one, two, five, ten and twenty minutes. drawMenu paints the popup, an
 * optional new-best line, the score, and a title window above the popup. Confirming starts a fresh
 * session behind a GoalScreen; cancelling clears the session and opens the survival world menu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.ui.ScreenManager;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerProgress;
import dormerix.gameplay.GameProgress;
import dormerix.gameplay.GameStats;
import dormerix.system.Language;

public final class ResultsScreen extends BaseScreen {

	private Bitmap popupImage;
	private Bitmap windowImage;
	private String scoreText;
	private String resultsTitle;
	private boolean newHighScore;

	public ResultsScreen() {
		reset();

		resultsTitle = Game.texts.getText(Language.current, "TID_RESULTS");
		scoreText = Game.texts.getText(Language.current, "TID_USER_SCORE_SURVIVE")
			+ Game.font.format(" " + GameStats.score);

		GameProgress.running = true;

		animateIn = false;

		setSoftKeys(SpriteCache.getSprite("/menu/retry.png"), SpriteCache.getSprite("/menu/retry_s.png"), SpriteCache
			.getSprite("/menu/menu.png"), SpriteCache.getSprite("/menu/menu_s.png"));

		// Set the window
		windowImage = SpriteCache.getSprite("/menu/b_txt_window.png");
		popupImage = SpriteCache.getSprite("/menu/popup_bg.png");

		// The comparison is strict. Example: a saved 500 and a score of 620 stores 620 and shows
		// the new-best line, while a score of 500 changes nothing.
		if (CareerProgress.stageCounts[GameProgress.currentStage] < GameStats.score) {
			CareerProgress.stageCounts[GameProgress.currentStage] = GameStats.score;

			newHighScore = true;
		}

		AchievementStore.unlock(4);

		// Survival time achievements, elapsed is in milliseconds
		if ((GameStats.elapsed / 1000) >= 60) {
			AchievementStore.unlock(5);
		}
		if ((GameStats.elapsed / 1000) >= 120) {
			AchievementStore.unlock(6);
		}
		if ((GameStats.elapsed / 1000) >= 300) {
			AchievementStore.unlock(7);
		}
		if ((GameStats.elapsed / 1000) >= 600) {
			AchievementStore.unlock(8);
		}
		// Example: a 1250-second run, or 1,250,000 ms, passes all five checks and unlocks
		// achievements 5 through 9.
		if ((GameStats.elapsed / 1000) >= 1200) {
			AchievementStore.unlock(9);
		}
	}

	public final void update(float deltaSeconds) {
		super.update(deltaSeconds);
	}

	public final void drawMenu() {
		try {

			Renderer.drawSprite(popupImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (newHighScore) {
			TextRenderer.drawText(Game.texts.getText(Language.current, "TID_NEW_HIGH_SCORE"), Game.screenWidth / 2, Game.screenHeight / 2
				- Game.font.height(), 3, 0);
		}

		TextRenderer.drawText(scoreText, Game.screenWidth / 2, Game.screenHeight / 2, 3, 0);

		int top;
		// Without the popup, the window is placed a fifth of the way down less its height.
		// Otherwise its top is one window height above the popup's top edge. Either way the value
		// is clamped to at least half the window height.
		if (popupImage == null) {
			top = Game.screenHeight / 5 - windowImage.getHeight();
		} else {
			top = (Game.screenHeight / 2) - (popupImage.getHeight() / 2) - windowImage.getHeight();
		}
		if (top < windowImage.getHeight() / 2) {
			top = windowImage.getHeight() / 2;
		}
		Renderer.drawSprite(windowImage, Game.screenWidth / 2, top, 3);
		TextRenderer.drawText(resultsTitle, Game.screenWidth / 2, top, 3, 0);
	}

	public final boolean cancel() {
		Game.clearSession();
		GameProgress.running = false;
		GameProgress.paused = false;
		ScreenManager.push(new SurvivalWorldMenu());
		this.finished = true;
		return true;
	}

	/**
	 * Ends the current session before installing a GoalScreen and starting a new one. It then
	 * pauses at state 4.
	 */
	public final boolean confirm() {
		GameProgress.endSession();
		ScreenManager.replace(new GoalScreen());
		Game.startSession();
		Game.state = 4;
		GameProgress.paused = true;
		this.finished = true;
		return true;
	}

	/**
	 * Fire acts the same as the retry soft key.
	 */
	public final boolean onFire() {
		return confirm();
	}

}
