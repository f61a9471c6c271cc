package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerProgress;
import dormerix.gameplay.GameProgress;
import dormerix.gameplay.GameStats;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.ui.ScreenManager;
import javax.microedition.lcdui.Graphics;

/**
 * Dialog displayed at the end of a stage.
 *
 * <p>The popup shows the player's score, whether they won or lost
 * and a row of stars representing the number of medals earned. The
 * first soft key advances to the next stage or retries the current
 * one, while the second returns to the level select screen.</p>
 */
public final class ResultPopup extends BaseScreen {
    /** Result of the match (negative for loss). */
    private int result = -1;

    /** Number of stars awarded to the player for this run. */
    private int stars = 0;

    /** Background image drawn behind the title text. */
    private Bitmap windowBg;

    /** Background image used as the base for the popup window. */
    private Bitmap popupBg;

    private Bitmap starFilled = null;

    private Bitmap starEmpty = null;

    /** Title text describing the result (You Won or You Lost). */
    private String titleText;

    /** Score string displayed on the popup. */
    private String scoreText;

    /** Score reached in this run. */
    private int score;

    /** Score the run has to exceed. */
    private int target;

    /** Whether this is the final level. */
    private boolean lastLevel = false;

    /** Whether the next stage can be played. */
    private boolean canAdvance = true;

    /**
     * Constructs a new result popup. The calling code must have set
     * the {@link dormerix.gameplay.GameProgress#currentStage} and
     * related statistics before instantiating this screen. The
     * constructor computes stars, updates career progress and loads
     * the necessary assets.
     *
     * @param gameResult the result of the match (negative for loss)
     */
    public ResultPopup(int gameResult) {
        super();
        reset();
        // True until the user leaves the dialog
        GameProgress.resultShowing = true;
        // Don't show the dark background
        dimBackground = false;
        // Load background for the title window
        windowBg = SpriteCache.getSprite("/menu/b_txt_window.png");
        // Load the popup background.
        popupBg = SpriteCache.getSprite("/menu/popup_bg.png");
        // Load star imagery for displaying stage medals.
        starFilled = SpriteCache.getSprite("/menu/img_star.png");
        starEmpty = SpriteCache.getSprite("/menu/img_star_empty.png");
        // Initialize state variables
        canAdvance = true;
        result = gameResult;
        GameProgress.gameRunning = false;
        GameProgress.resultShowing = true;
        // Temporary variables used to determine the number of stars
        int starBorder = 0;
        // A negative stageProgress marks a stage not yet opened; 0..3 is the best star count so
        // far.
        int oldBorder = CareerProgress.stageProgress[GameProgress.currentStage];
        score = 0;
        target = 0;
        // Compute the number of stars only when the player actually
        // completed the stage
        if (result > 0) {
            // All thresholds are strict. With bronze 1000, silver 2000 and gold 3000, a score of
            // 2000 earns one star and 1000 earns none. The target is always the bronze value.
            if (GameProgress.gameMode == 0 || GameProgress.gameMode == 4) {
                // Modes 0 and 4: use score
                target = GameProgress.bronzeScores[GameProgress.currentStage];
                score = GameStats.score;
                if (GameStats.score > GameProgress.goldScores[GameProgress.currentStage]) {
                    starBorder = 3;
                } else if (GameStats.score > GameProgress.silverScores[GameProgress.currentStage]) {
                    starBorder = 2;
                } else if (GameStats.score > GameProgress.bronzeScores[GameProgress.currentStage]) {
                    starBorder = 1;
                }
                // A single stageScores slot per stage keeps the best value of whichever stat the
                // mode uses.
                if (GameStats.score > CareerProgress.stageScores[GameProgress.currentStage]) {
                    CareerProgress.stageScores[GameProgress.currentStage] = GameStats.score;
                }
            } else if (GameProgress.gameMode == 2) {
                // Mode 2: use combo
                target = GameProgress.bronzeScores[GameProgress.currentStage];
                score = GameStats.combo;
                if (GameStats.combo > GameProgress.goldScores[GameProgress.currentStage]) {
                    starBorder = 3;
                } else if (GameStats.combo > GameProgress.silverScores[GameProgress.currentStage]) {
                    starBorder = 2;
                } else if (GameStats.combo > GameProgress.bronzeScores[GameProgress.currentStage]) {
                    starBorder = 1;
                }
                if (GameStats.combo > CareerProgress.stageScores[GameProgress.currentStage]) {
                    CareerProgress.stageScores[GameProgress.currentStage] = GameStats.combo;
                }
            } else if (GameProgress.gameMode == 3) {
                // Mode 3: use bonus
                target = GameProgress.bronzeScores[GameProgress.currentStage];
                score = GameStats.bonus;
                if (GameStats.bonus > GameProgress.goldScores[GameProgress.currentStage]) {
                    starBorder = 3;
                } else if (GameStats.bonus > GameProgress.silverScores[GameProgress.currentStage]) {
                    starBorder = 2;
                } else if (GameStats.bonus > GameProgress.bronzeScores[GameProgress.currentStage]) {
                    starBorder = 1;
                }
                if (GameStats.bonus > CareerProgress.stageScores[GameProgress.currentStage]) {
                    CareerProgress.stageScores[GameProgress.currentStage] = GameStats.bonus;
                }
            } else if (GameProgress.gameMode == 1) {
                // Mode 1: use multiplier level
                target = GameProgress.bronzeScores[GameProgress.currentStage];
                score = GameStats.multiplier;
                if (GameStats.multiplier > GameProgress.goldScores[GameProgress.currentStage]) {
                    starBorder = 3;
                } else if (GameStats.multiplier > GameProgress.silverScores[GameProgress.currentStage]) {
                    starBorder = 2;
                } else if (GameStats.multiplier > GameProgress.bronzeScores[GameProgress.currentStage]) {
                    starBorder = 1;
                }
                if (GameStats.multiplier > CareerProgress.stageScores[GameProgress.currentStage]) {
                    CareerProgress.stageScores[GameProgress.currentStage] = GameStats.multiplier;
                }
            }
        }
        // Create the score string for display on the popup.  The
        // score shown depends on the selected game mode.  Use
        // combo, bonus, multiplier or score accordingly.
        int displayScore;
        // This value is shown only when gameResult is exactly -1. Any other result shows score
        // from above, which is 0 unless result > 0 and the mode is 0 to 4.
        if (GameProgress.gameMode == 2) {
            displayScore = GameStats.combo;
        } else if (GameProgress.gameMode == 3) {
            displayScore = GameStats.bonus;
        } else if (GameProgress.gameMode == 1) {
            displayScore = GameStats.multiplier;
        } else {
            displayScore = GameStats.score;
        }
        scoreText = Game.texts.getText(Language.current, "TID_USER_SCORE_SURVIVE")
             + Game.font.format(" " + (gameResult == -1 ? displayScore : score));
        // Record a new best star count for the current stage.
        if (starBorder > oldBorder) {
            // Record the improved star count
            CareerProgress.stageProgress[GameProgress.currentStage] = starBorder;
            // Mode 1: add stars × multiplier to total score
            if (GameProgress.gameMode == 1) {
                CareerProgress.totalScore += starBorder * GameStats.multiplier;
            }
        }
        // Check for score-based unlocks regardless of star count
        CareerProgress.unlockByScore();
        // Open the next stage after a won run.
        if (result > 0 && CareerProgress.canPlayStage(GameProgress.currentStage + 1) && CareerProgress.stageProgress[GameProgress.currentStage + 1] < 0) {
            CareerProgress.stageProgress[GameProgress.currentStage + 1] = 0;
        }
        // Compose the title text based on whether the player won or
        // lost.  Words are defined in the text table in order to
        // support localization.
        if (result < 0) {
            titleText = Game.texts.getText(Language.current, "TID_RESULT_LOST");
        } else {
            titleText = Game.texts.getText(Language.current, "TID_RESULT_WIN");
        }
        // After the last stage there is no next stage to advance to.
        if (GameProgress.currentStage + 1 >= 45) {
            if (result > 0) {
                lastLevel = true;
            } else {
                canAdvance = false;
            }
        } else if (CareerProgress.stageProgress[GameProgress.currentStage + 1] < 0) {
            canAdvance = false;
        }
        // Set the soft key icons based on whether the user can advance
        if (canAdvance) {
            setSoftKeys(SpriteCache.getSprite("/menu/play.png"),
                    SpriteCache.getSprite("/menu/play_s.png"),
                    SpriteCache.getSprite("/menu/menu.png"),
                    SpriteCache.getSprite("/menu/menu_s.png"));
        } else {
            setSoftKeys(SpriteCache.getSprite("/menu/retry.png"),
                    SpriteCache.getSprite("/menu/retry_s.png"),
                    SpriteCache.getSprite("/menu/menu.png"),
                    SpriteCache.getSprite("/menu/menu_s.png"));
        }
        // Award achievements depending on the score
        if (score > target) {
            // Earned a good score
            AchievementStore.unlock(0);
            // Nine stages per world. Finishing stage 8 gives world 1; stage 44 gives 5, which the
            // bound below skips.
            int newWorld = (GameProgress.currentStage + 1) / 9;
            if (newWorld < 5) {
                CareerProgress.unlockStage(newWorld);
            }
            if (CareerProgress.canPlayStage(GameProgress.currentStage + 1) && CareerProgress.stageProgress[GameProgress.currentStage + 1] < 0) {
                CareerProgress.stageProgress[GameProgress.currentStage + 1] = 0;
            }
            if (CareerProgress.allStagesDone())
                AchievementStore.unlock(3);
        } else {
            AchievementStore.unlock(1);
        }
        // Check for the stars
        stars = starBorder;
        // Three stars come only from beating the gold value.
        if (stars == 3) { // Perfect score
            AchievementStore.unlock(2);
        }
    }

    public final boolean cancel() {
        // Return to the level selection of the current world
        Game.endStage();
        GameProgress.resultShowing = false;
        GameProgress.gameRunning = false;
        // The argument is the stage's position within its nine-stage world.
        ScreenManager.push(new LevelSelectMenu(GameProgress.currentStage % 9));
        finished = true;
        return true;
    }

    public final boolean confirm() {
        // Retry resets the stage and shows GoalScreen before the game restarts.
        if (!canAdvance) {
            // Retry the current stage
            GameProgress.resetStage();
            ScreenManager.push(new GoalScreen());
            Game.restartStage();
            Game.nextState = 4;
            GameProgress.gameRunning = true;
        } else {
            if (!lastLevel) {
                // The stage is incremented before dividing, so the world follows the new stage.
                // Stage 8 becomes 9, which gives world 1 and levelNumber 2.
                GameProgress.selectedWorld = ++GameProgress.currentStage / 9;
                GameProgress.levelNumber = GameProgress.selectedWorld + 1;
                Game.endStage();
                GameProgress.gameRunning = false;
                GameProgress.resultShowing = false;
                ScreenManager.push(new LevelSelectMenu(GameProgress.currentStage % 9));
                // The level select gets no parent here, while the end screen below gets this popup
                // as its parent.
                ScreenManager.top().setParent(null);
                finished = true;
            } else {
                Game.endStage();
                GameProgress.gameRunning = false;
                GameProgress.resultShowing = false;
                ScreenManager.push(new EndGameScreen());
                ScreenManager.top().setParent(this);
                finished = true;
            }
        }

        // Every path, including retry, finishes the popup.
        finished = true;
        return true;
    }

    /**
     * Fire acts exactly like the first soft key.
     */
    public final boolean onFire() {
        return confirm();
    }

    public final void update(float t) {
        super.update(t);
    }

    public final void drawMenu() {
        // 1. Draw popup background
        // Failsafe in case any error occur here
        try {
            // Background decorative quad
            Renderer.drawSprite(popupBg, Game.screenWidth/2, Game.screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Score text below the screen centre
        TextRenderer.drawText(scoreText, Game.screenWidth/2, Game.screenHeight/2+Game.font.height(), Graphics.HCENTER | Graphics.VCENTER, 0);
        // Draw the window view along with text
        int windowTop = Game.screenHeight / 6 - windowBg.getHeight();
        // The window is kept from rising above the top edge with its centre anchor. With height
        // 320 and a 40 px window: 53 - 40 = 13, raised to 20.
        if (windowTop < windowBg.getHeight() / 2)
            windowTop = windowBg.getHeight() / 2;
        // 1. Draw pure sprite background
        Renderer.drawSprite(windowBg, Game.screenWidth/2, windowTop, Graphics.HCENTER | Graphics.VCENTER);
        // 2. Draw the text
        TextRenderer.drawText(titleText, Game.screenWidth/2, windowTop, Graphics.HCENTER | Graphics.VCENTER, 0);
        // Draw stars underneath the text if any stars were earned
        int starY = Game.screenHeight / 4;

        // The stars are spaced 1.5 star widths apart. A 20 px star gives offsets -30, 0 and +30.
        int x0 = Game.screenWidth/2 - (3 * starFilled.getWidth()/2);
        int x1 = Game.screenWidth/2 ;
        int x2 = Game.screenWidth/2 + (3 * starFilled.getWidth()/2);
        // Always draw the three star outlines
        Renderer.drawSprite(starEmpty, x0, starY,Graphics.HCENTER | Graphics.VCENTER);
        Renderer.drawSprite(starEmpty, x1 , starY,Graphics.HCENTER | Graphics.VCENTER);
        Renderer.drawSprite(starEmpty, x2, starY,Graphics.HCENTER | Graphics.VCENTER);
        // Draw filled stars on top depending on earned count
        if (stars > 0) {
            Renderer.drawSprite(starFilled, x0, starY, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (stars > 1) {
            Renderer.drawSprite(starFilled,  x1, starY, Graphics.HCENTER | Graphics.VCENTER);
        }
        if (stars > 2) {
            Renderer.drawSprite(starFilled,  x2, starY, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
