/*
 * Writes career fields and one achievement, clears both in memory, loads them back from their
 * record stores, and checks that every written value returns while an achievement that was never
 * unlocked stays locked.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerProgress;
import org.junit.Test;

public class SaveTest
{
    // career and achievements written to their record stores come back when loaded afresh
    @Test
    public void careerAndAchievementsSurviveALoad() throws Exception
    {
        // This only starts the game if no earlier test has; initGame then readies the game state.
        GameHarness.start();
        Game.initGame();
        CareerProgress.stageProgress[3] = 2;
        CareerProgress.stageScores[3] = 777;
        CareerProgress.stageCounts[2] = 99;
        CareerProgress.totalScore = 42;
        CareerProgress.unlockedGrid[1][2] = true;
        CareerProgress.scoreHelpPending = false;
        AchievementStore.unlock(7);
        CareerProgress.save();
        AchievementStore.save();

        // Clearing memory first means only the load can bring the values back.
        CareerProgress.resetProgress();
        AchievementStore.reset();
        CareerProgress.load();
        AchievementStore.load();

        assertEquals(2, CareerProgress.stageProgress[3]);
        assertEquals(777, CareerProgress.stageScores[3]);
        assertEquals(99, CareerProgress.stageCounts[2]);
        assertEquals(42, CareerProgress.totalScore);
        assertTrue(CareerProgress.unlockedGrid[1][2]);
        assertFalse(CareerProgress.scoreHelpPending);
        assertTrue(AchievementStore.isUnlocked(7));
        // Achievement 8 is never unlocked here, so loading must not unlock it.
        assertFalse(AchievementStore.isUnlocked(8));
    }
}
