package dormerix.gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.GameHarness;
import dormerix.menu.ResultPopup;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

// the rules the story and survival runs rest on, away from the menus
public class GameRulesTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        // The harness starts before Game.initGame, and both run once for the whole class, so every
        // test below shares the same static game state.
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
        // In mode 3 the run is judged by bonus, not score: one point over stage 3's silver
        // threshold earns 2, however high score is.
        GameStats.bonus = GameProgress.silverScores[3] + 1;
        CareerProgress.stageProgress[3] = 0;
        // A positive result is a won run. It records the stars and the bonus as the stage's best,
        // and leaves stage 4's entry at 0.
        new ResultPopup(1);
        assertEquals(2, CareerProgress.stageProgress[3]);
        assertEquals(GameStats.bonus, CareerProgress.stageScores[3]);
        assertEquals(0, CareerProgress.stageProgress[4]);

        GameProgress.currentStage = 5;
        CareerProgress.stageProgress[5] = 0;
        // A negative result is a lost run. Stage 5 stays at 0 stars and stage 6 stays at -1.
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
        // After reset, 290 is inside the inner range only and 140 is inside the outer range only.
        // 380 is in neither.
        assertTrue(player.isInInnerRange(240 + 50));
        assertFalse(player.isInOuterRange(240 + 50));
        assertTrue(player.isInOuterRange(240 - 100));
        assertFalse(player.isInInnerRange(240 - 100));
        assertFalse(player.isInOuterRange(240 + 140));
        player.variant = 1;
        // Variant 1 reaches 300, which lies past the plain inner range.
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
        // A dead player catches nothing, so the loot is sure to reach the ground.
        GameProgress.getPlayer().dead = true;
        Thief loot = new Thief();
        loot.setup(1, 0);
        // The loop is capped at 500 frames of 20 ms, 10 s in all, and stops at game over.
        for (int i = 0; i < 500 && !GameProgress.gameOver; i++)
            loot.update(20);
        assertTrue(GameProgress.gameOver);
    }

    // scenery that moves less than a pixel a frame still moves
    @Test
    public void slowSceneryMoves() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // one template: no picture, 50x50, one frame, 30 px/s
        out.writeInt(1);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(50);
        out.writeInt(50);
        out.writeByte(0);
        for (int v : new int[] {1, 1, 1, 40, 0, 0})
            out.writeInt(v);
        out.writeFloat(30f);
        for (int v : new int[] {-1, 0, 0})
            out.writeInt(v);
        // group 0: one layer with the object at (100, 50); nine empty groups
        for (int v : new int[] {1, 1})
            out.writeInt(v);
        out.writeByte(0);
        out.writeInt(100);
        out.writeInt(50);
        for (int g = 1; g < 10; g++)
            out.writeInt(0);
        WorldLoader world = new WorldLoader();
        world.load(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        GameProgress.deltaTime = 20;
        for (int i = 0; i < 10; i++)
            world.activateLayers(0, 9, 0, 0);
        ObjectLayer layer = ((ObjectLayer[]) GameHarness.field(((ObjectGroup[]) GameHarness.field(world, "layers"))[0], "layers"))[0];
        SceneObject object = (SceneObject) ((Vector) GameHarness.field(layer, "entries")).elementAt(0);
        // 30 px/s × 20 ms is 0.6 px per frame, so 10 frames give 100 + 6 = 106. Truncating each
        // step to whole pixels would leave x at 100.
        assertEquals(106f, object.x, 0.01f);
    }
}
