/*
 * Drives a survival run of the first world through the harness and checks the results screen, the
 * stored best score, the time achievements and the menus that follow. runEndsWith is the shared
 * step: it waits until play accepts input, fixes the score and time, then ends the run with a
 * bomb. Each call must be followed by a wait for ResultsScreen.
 */
package dormerix;

import static dormerix.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerProgress;
import dormerix.gameplay.GameProgress;
import dormerix.gameplay.GameStats;
import dormerix.menu.GameModeMenu;
import dormerix.menu.GameModeScreen;
import dormerix.menu.GoalScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.ResultsScreen;
import dormerix.menu.SurvivalWorldMenu;
import dormerix.ui.ScreenManager;
import java.util.Arrays;
import org.junit.Test;

public class SurvivalTest
{
    private static void runEndsWith(int score, int elapsed) throws Exception
    {
        waitFor(GoalScreen.class);
        // The stats are written only once state is 4 and input is enabled, so they are set while
        // the run is live.
        waitUntil(() -> Game.state == 4 && GameProgress.inputEnabled);
        GameStats.score = score;
        GameStats.elapsed = elapsed;
        bombOnTheBag();
    }

    // a locked world refuses OK; a survival run of world 1 ends on a bomb: its score becomes the best, the time achievements follow,
    // Retry runs again without beating it, Menu returns to the world choice
    @Test
    public void survivalRunToItsResults() throws Exception
    {
        start();
        toMainMenu();
        for (int i = 0; i < 5; i++)
            Arrays.fill(CareerProgress.unlockedGrid[i], true);
        select(0);
        waitFor(GameModeMenu.class);
        select(1);
        pastFirstTime(GameModeScreen.class, SurvivalWorldMenu.class, true);
        // Right then OK aims at the next world, and the asserts below expect the world menu to
        // stay on top with state still 3.
        press(Game.keyRight);
        press(Game.keySelect);
        assertTrue(ScreenManager.top() instanceof SurvivalWorldMenu);
        assertEquals(3, Game.state);
        press(Game.keyLeft);
        press(Game.keySelect);

        // A score of 5000 with 65000 elapsed unlocks achievements 4 and 5 but not 6, and becomes
        // the stage's stored count.
        runEndsWith(5000, 65000);
        ResultsScreen results = waitFor(ResultsScreen.class);
        assertEquals(0, GameProgress.currentStage);
        assertTrue(CareerProgress.stageCounts[0] >= 5000);
        assertTrue((Boolean) field(results, "newHighScore"));
        assertTrue(AchievementStore.isUnlocked(4));
        assertTrue(AchievementStore.isUnlocked(5));
        assertFalse(AchievementStore.isUnlocked(6));

        press(Game.keySelect);
        waitFor(GoalScreen.class);
        // Left on the goal screen restarts play; the wait for unpause keeps runEndsWith from
        // racing it.
        press(Game.keyLeft);
        waitUntil(() -> !GameProgress.paused);
        // A score of 10 is below the stored 5000, so newHighScore must be false and the best must
        // stay.
        runEndsWith(10, 1000);
        results = waitFor(ResultsScreen.class);
        assertFalse((Boolean) field(results, "newHighScore"));
        assertTrue(CareerProgress.stageCounts[0] >= 5000);

        press(Game.keyBack);
        waitFor(SurvivalWorldMenu.class);
        assertEquals(3, Game.state);
    }
}
