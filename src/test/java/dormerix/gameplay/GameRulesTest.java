package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.GameHarness;
import dormerix.menu.ResultPopup;
import org.junit.BeforeClass;
import org.junit.Test;

// the rules the story and survival runs rest on, away from the menus
public class GameRulesTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        GameHarness.start();
        dormerix.core.Game.initGame();
    }

    // a run's end is judged by its mode's counter against the stage's thresholds; a lost run keeps no stars
    @Test
    public void resultFollowsTheModeCounterAndThresholds()
    {
        GameProgress.currentStage = 3;
        GameProgress.gameMode = 3;
        GameStats.resetStats();
        GameStats.score = 100000;
        GameStats.bonus = GameProgress.silverScores[3] + 1;
        CareerProgress.stageProgress[3] = 0;
        new ResultPopup(1);
        assertEquals(2, CareerProgress.stageProgress[3]);
        assertEquals(GameStats.bonus, CareerProgress.stageScores[3]);
        assertEquals(0, CareerProgress.stageProgress[4]);

        GameProgress.currentStage = 5;
        CareerProgress.stageProgress[5] = 0;
        new ResultPopup(-1);
        assertEquals(0, CareerProgress.stageProgress[5]);
        assertEquals(-1, CareerProgress.stageProgress[6]);
        assertTrue(AchievementStore.isUnlocked(1));
    }

    // the bag catches over the player, the thieves beside it; the big bag widens both; a dead player catches nothing
    @Test
    public void bagAndThiefHitZones()
    {
        Thief2 player = new Thief2();
        player.reset();
        assertTrue(player.isInInnerRange(240 + 50));
        assertFalse(player.isInOuterRange(240 + 50));
        assertTrue(player.isInOuterRange(240 - 100));
        assertFalse(player.isInInnerRange(240 - 100));
        assertFalse(player.isInOuterRange(240 + 140));
        player.variant = 1;
        assertTrue(player.isInInnerRange(240 + 60));
        player.dead = true;
        assertFalse(player.isInInnerRange(240));
        assertFalse(player.isInOuterRange(240 + 100));
    }

    // in mode 2 a loot that reaches the ground ends the run
    @Test
    public void dropEndsAComboRun()
    {
        GameProgress.initLevelObjects();
        GameProgress.gameMode = 2;
        GameProgress.getPlayer().dead = true;
        Thief loot = new Thief();
        loot.setup(1, 0);
        for (int i = 0; i < 500 && !GameProgress.gameOver; i++)
            loot.update(20);
        assertTrue(GameProgress.gameOver);
    }
}
