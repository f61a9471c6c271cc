/*
 * Heads-up screen shown during play. In phase 1, drawMenu writes a goal header with the live value
 * for the current goalType at the top right, the target score at the top left for goalType 0, and
 * the career total beside a cash icon at the bottom. In phase 2 it writes only a plain score.
 * drawOverlay draws a vertical bar filled from the bottom by the goal value relative to the
 * three-star target, with star markers at each threshold. A press clears the selection and then
 * routes select to confirm and back to cancel; a release goes to the release handlers. Both cancel
 * and openPauseMenu push a PauseMenu parented to this screen and mark this one finished.
 */
package dormerix.menu;

import dormerix.core.Effect;
import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerProgress;
import dormerix.gameplay.GameProgress;
import dormerix.gameplay.GameStats;
import dormerix.gameplay.ValueSlots;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;

public final class GoalScreen extends ScreenManager {

    private Bitmap cashIcon = null;
    private Bitmap barFill = null;
    private Bitmap barBg = null;
    private Bitmap[] starIcons = null;

    public GoalScreen() {
        // drawMenu and drawOverlay read the sizes of barBg, starIcons[0] and cashIcon without null
        // checks, so these sprites must load here.
        transparent = false;

        barFill = SpriteCache.getSprite("/menu/bar_fill.png");
        barBg = SpriteCache.getSprite("/menu/bar_bg.png");

        starIcons = new Bitmap[3];

        starIcons[0] = SpriteCache.getSprite("/menu/bar_1star.png");
        starIcons[1] = SpriteCache.getSprite("/menu/bar_2star.png");
        starIcons[2] = SpriteCache.getSprite("/menu/bar_3star.png");

        cashIcon = SpriteCache.getSprite("/menu/ico_cash.png");

        setSoftKeys(null, null, SoftKeys.tile, SoftKeys.tile);
    }

    public final void update(float delta_time) {
    }
    /**
     * These strings are rebuilt on every drawMenu call, so they always reflect the current stats.
     */
    private String scoreText;
    private String growthText;
    private String goalText;

    public final void drawMenu() {

        scoreText = Game.font.format(" " + CareerProgress.totalScore);

        // Cleared each frame so the top-left target text appears only for goalType 0.
        growthText = "";

        if (GameProgress.phase == 1) {

            // goalType selects the value shown: 3 bonus, 2 combo, 0 score plus target, 4 score, 1
            // multiplier; any other type shows a single space.
            if (GameProgress.goalType == 3) {
                goalText = Game.texts.getText(Language.current, "TID_GOAL_HEADER_4") + Game.font.format(" " + GameStats.bonus + "  ");
            } else if (GameProgress.goalType == 2) {
                goalText = Game.texts.getText(Language.current, "TID_GOAL_HEADER_3") + Game.font.format(" " + GameStats.combo + "  ");
            } else if (GameProgress.goalType == 0) {

                growthText = Game.font.formatNumber(GameProgress.targetScore);
                growthText = Game.font.format(" " + growthText);

                goalText = Game.texts.getText(Language.current, "TID_GOAL_HEADER_1") + Game.font.format(" " + GameStats.score + "  ");
            } else if (GameProgress.goalType == 4) {
                goalText = Game.texts.getText(Language.current, "TID_GOAL_HEADER_5") + Game.font.format(" " + GameStats.score + "  ");
            } else if (GameProgress.goalType == 1) {
                goalText = Game.texts.getText(Language.current, "TID_GOAL_HEADER_2") + Game.font.format(" " + GameStats.multiplier + "  ");
            } else {
                goalText = " ";
            }

            TextRenderer.drawText(growthText, 0, 0, 20, 0);

            TextRenderer.drawText(goalText, Game.screenWidth, 0, 24, 0);

            Renderer.drawSprite(cashIcon, 0, Game.screenHeight, 36);
            TextRenderer.drawText(scoreText, cashIcon.getWidth(), Game.screenHeight - (cashIcon.getHeight() / 2), 6, 0);
        } else if (GameProgress.phase == 2) {

            goalText = "Score: " + GameStats.score + "  ";
            goalText = Game.font.format(goalText);

            TextRenderer.drawText(goalText, Game.screenWidth, 0, 24, 0);
        }
    }

    // goal progress bar with star markers
    public final void drawOverlay() {

        // Phase 2 shows no progress bar.
        if (GameProgress.phase == 2) {
            return;
        }

        float bar_width = barBg.getWidth();
        float bar_height = barBg.getHeight();
        float star_width = starIcons[0].getWidth();
        float star_height = starIcons[0].getHeight();
        // At scrollOffset 0 the bar's left edge sits on the right screen edge; each unit slides it
        // 20 pixels left, so a 240-pixel screen with offset 1 gives x = 220.
        float bar_x = Game.screenWidth - (20 * GameProgress.scrollOffset);
        float bar_y = Game.screenHeight / 2 - bar_height / 2;
        float score = 0.0f;

        // Each threshold comes from the arrays at slotIndex plus one, so a zero three-star target
        // still divides by 1.
        float minStarScore = 1 + GameProgress.oneStarTargets[GameProgress.slotIndex];
        float midStarScore = 1 + GameProgress.twoStarTargets[GameProgress.slotIndex];
        float maxStarScore = 1 + GameProgress.threeStarTargets[GameProgress.slotIndex];

        float fMin = minStarScore;
        float fMid = midStarScore;
        float fMax = maxStarScore;

        // bar background
        Renderer.drawSpriteScaled(barBg, bar_x, bar_y, 0.0f, 0.0f, 1.0f, 1.0f);

        // current goal value
        if (GameProgress.goalType == 0 || GameProgress.goalType == 4) {
            score = GameStats.score;
        } else if (GameProgress.goalType == 2) {
            score = GameStats.combo;
        } else if (GameProgress.goalType == 3) {
            score = GameStats.bonus;
        } else if (GameProgress.goalType == 1) {
            score = GameStats.multiplier;
        }

        // A zero in ValueSlots boosts the measured value by 20%, so 500 becomes 600.
        if (ValueSlots.containsZero()) {
            score *= 1.2f;
        }

        // Example: value 600 and three-star target 999 give fMax 1000 and 60%. The clamps keep
        // overshoot at 100% and negative values at 0%.
        float fPercent = (score / fMax) * 100.0f;

        if (fPercent > 100.0f) {
            fPercent = 100.0f;
        }

        if (fPercent < 0.0f) {
            fPercent = 0.0f;
        }

        // fill bar
        Renderer.drawSpriteScaled(barFill, bar_x, bar_y + (bar_height * (100.0f - fPercent) / 100.0f), 0.0f, 1.0f - fPercent / 100.0f, 1.0f, 1.0f);

        // star markers
        final float fStarX = bar_x + bar_width - star_width;

        // A marker's y is bar_y + height * (1 - threshold / fMax): 250 of 1000 on a 100-pixel bar
        // lands 75 pixels down. The three-star marker always sits at bar_y.
        Renderer.drawSpriteScaled(starIcons[0], fStarX, bar_y + bar_height * (1.0f - (fMin / fMax)), 0.0f, 0.0f, 1.0f, 1.0f);
        Renderer.drawSpriteScaled(starIcons[1], fStarX, bar_y + bar_height * (1.0f - (fMid / fMax)), 0.0f, 0.0f, 1.0f, 1.0f);
        Renderer.drawSpriteScaled(starIcons[2], fStarX, bar_y + bar_height * (1.0f - (fMax / fMax)), 0.0f, 0.0f, 1.0f, 1.0f);
    }

    public final void drawContent() {
    }

    public final boolean onCommand(Effect command) {

        if (command.released == false) {

            // Any press drops the current selection before the key is dispatched.
            clearSelection();

            if (command.key == Game.keySelect) {
                return confirm();
            } else if (command.key == Game.keyBack) {
                return cancel();
            }

            return false;
        }

        // -----

        if (command.key == Game.keySelect) {
            return onSelectReleased();
        } else if (command.key == Game.keyBack) {
            return onBackReleased();
        }

        // -----

        return false;
    }

    public final boolean handleInput(final int key, final boolean down) {

        // When the base class consumes the key, this returns false with no further work; otherwise
        // a key release clears the selection.
        if (super.handleInput(key, down))
            return false;

        if (down == false) {

            clearSelection();
        }

        return false;
    }

    public final void openPauseMenu() {

        ScreenManager.push(new PauseMenu());

        ScreenManager.top().setParent(this);

        finished = true;
    }

    /**
     * Same as openPauseMenu, but it returns true to report the key as handled. The new PauseMenu
     * records the current paused flag before forcing pause.
     */
    public final boolean cancel() {

        ScreenManager.push(new PauseMenu());

        ScreenManager.top().setParent(this);

        finished = true;

        return true;
    }

    public final boolean onSecondary() {
        return false;
    }

    /**
     * transparent is also set false in the constructor, and each of these queries returns a
     * constant false.
     */
    public final boolean isTransparent() {
        return false;
    }

    public final boolean isScrollable() {
        return false;
    }

    public final boolean isFullscreen() {
        return false;
    }

    public final boolean isFocusable() {
        return false;
    }

    public final boolean isLocked() {
        return false;
    }

    public final boolean isDragging() {
        return false;
    }

    public final boolean isOverlay() {
        return false;
    }

    public final boolean isHidden() {
        return false;
    }
}
