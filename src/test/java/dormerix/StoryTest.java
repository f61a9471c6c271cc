package dormerix;

import static dormerix.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.engine.Random2;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerProgress;
import dormerix.gameplay.GameProgress;
import dormerix.gameplay.GameStats;
import dormerix.gameplay.Thief;
import dormerix.menu.AbortGameScreen;
import dormerix.menu.GameModeMenu;
import dormerix.menu.GameModeScreen;
import dormerix.menu.GoalScreen;
import dormerix.menu.HelpModePopup;
import dormerix.menu.LevelSelectMenu;
import dormerix.menu.MainMenu;
import dormerix.menu.NewItemPopup;
import dormerix.menu.PauseMenu;
import dormerix.menu.QuitConfirmScreen;
import dormerix.menu.ResultPopup;
import dormerix.menu.WorldSelectMenu;
import dormerix.system.MainCanvas;
import dormerix.ui.ScreenManager;
import java.util.Arrays;
import java.util.Vector;
import javax.microedition.lcdui.Display;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StoryTest
{
    // the story's description and stage 1's mode help come the first time only
    private static boolean storySeen = false, helpSeen = false;

    @BeforeClass
    public static void startGame() throws Exception
    {
        start();
        toMainMenu();
    }

    // Play, Story: the world choice
    private static void toWorldChoice() throws Exception
    {
        waitFor(MainMenu.class);
        select(0);
        waitFor(GameModeMenu.class);
        select(0);
        // storySeen is set after the first pass, so later tests expect the world choice at once.
        pastFirstTime(GameModeScreen.class, WorldSelectMenu.class, !storySeen);
        storySeen = true;
    }

    // world 1, stage 1: into play
    private static void playStage(boolean knownLoot) throws Exception
    {
        // When knownLoot is true, every item of world 1 counts as seen, so no new-loot popup
        // interrupts play.
        Arrays.fill(CareerProgress.unlockedGrid[0], knownLoot);
        toWorldChoice();
        // This presses OK on the first world, then OK on the first stage.
        press(Game.keySelect);
        waitFor(LevelSelectMenu.class);
        press(Game.keySelect);
        pastFirstTime(HelpModePopup.class, GoalScreen.class, !helpSeen);
        helpSeen = true;
        // This waits for play to accept input, not just for the state change.
        waitUntil(() -> Game.state == 4 && GameProgress.inputEnabled);
    }

    private static void quit() throws Exception
    {
        press(Game.keyBack);
        waitFor(PauseMenu.class);
        select(4);
        waitFor(QuitConfirmScreen.class);
        press(Game.keySelect);
        waitFor(MainMenu.class);
    }

    private static void backToMainMenu() throws Exception
    {
        // This presses Back until the main menu, from whatever screen a test stopped on.
        while (!(ScreenManager.top() instanceof MainMenu))
            press(Game.keyBack);
    }

    // stage 1 played to 3 stars: the result keeps them, saved, opens stage 2, and Next shows it
    @Test
    public void stageOneIsPlayedToItsResult() throws Exception
    {
        playStage(true);
        // The score is above the first gold mark, so the run ends with three stars.
        GameStats.score = GameProgress.goldScores[0] + 100;
        // bombOnTheBag ends the run within this call, so gameOver is already set on the next line.
        bombOnTheBag();
        assertTrue(GameProgress.gameOver);
        assertTrue(GameProgress.getPlayer().dead);

        waitFor(ResultPopup.class);
        assertEquals(3, CareerProgress.stageProgress[0]);
        assertEquals(0, CareerProgress.stageProgress[1]);
        assertTrue(AchievementStore.isUnlocked(0));
        assertTrue(AchievementStore.isUnlocked(2));

        press(Game.keySelect);
        LevelSelectMenu next = waitFor(LevelSelectMenu.class);
        assertEquals(1, field(next, "levelIndex"));
        assertEquals(3, Game.state);
        // The value is cleared in memory so that only the saved record can bring 3 back.
        CareerProgress.stageProgress[0] = 0;
        CareerProgress.load();
        assertEquals(3, CareerProgress.stageProgress[0]);
        backToMainMenu();
    }

    // a lost run, then Retry: the stage is played again
    @Test
    public void lostRunIsRetried() throws Exception
    {
        playStage(true);
        GameStats.score = 0;
        bombOnTheBag();
        waitFor(ResultPopup.class);
        press(Game.keySelect);
        waitFor(GoalScreen.class);
        waitUntil(() -> Game.state == 4);
        assertFalse(GameProgress.gameOver);
        assertFalse(GameProgress.getPlayer().dead);
        int elapsed = GameStats.elapsed;
        // Time moving again shows the retried run is live and not paused.
        waitUntil(() -> GameStats.elapsed > elapsed);
        quit();
    }

    // new loot is announced once and play waits for the popup; Back pauses, Back again does nothing
    // (the pause menu has no back key), Resume goes on, Quit leaves to the menu
    @Test
    public void newLootPauseAndQuit() throws Exception
    {
        playStage(false);
        waitFor(NewItemPopup.class);
        assertTrue(GameProgress.popupOpen);
        int elapsed = GameStats.elapsed;
        // The clock must stand still for 300 ms while the popup is open.
        Thread.sleep(300);
        assertEquals(elapsed, GameStats.elapsed);
        press(Game.keyBack);
        waitFor(GoalScreen.class);
        assertFalse(GameProgress.popupOpen);

        press(Game.keyBack);
        PauseMenu pause = waitFor(PauseMenu.class);
        assertTrue(GameProgress.paused);
        press(Game.keyBack);
        assertTrue(ScreenManager.top() == pause);
        select(0);
        waitFor(GoalScreen.class);
        assertFalse(GameProgress.paused);

        quit();
        assertEquals(3, Game.state);
    }

    // Restart from the pause menu: score 0, and play goes on after LEFT
    @Test
    public void pauseRestartPlaysTheStageAgain() throws Exception
    {
        playStage(true);
        GameStats.score = 500;
        press(Game.keyBack);
        waitFor(PauseMenu.class);
        select(1);
        waitFor(AbortGameScreen.class);
        press(Game.keySelect);
        waitFor(GoalScreen.class);
        assertEquals(0, GameStats.score);
        // The restarted stage waits paused until LEFT is pressed.
        assertTrue(GameProgress.paused);
        press(Game.keyLeft);
        waitUntil(() -> !GameProgress.paused);
        int elapsed = GameStats.elapsed;
        waitUntil(() -> GameStats.elapsed > elapsed);
        quit();
    }

    // a shield caught in the bag takes the next bomb; the one after ends the run
    @Test
    public void shieldTakesOneBomb() throws Exception
    {
        playStage(true);
        // Type 0 gives the shield this test relies on.
        powerUpOnTheBag(0);
        bombOnTheBag();
        assertFalse(GameProgress.gameOver);
        bombOnTheBag();
        assertTrue(GameProgress.gameOver);
        waitFor(ResultPopup.class);
        backToMainMenu();
    }

    // a locked world refuses OK; the open one opens its stages
    @Test
    public void lockedWorldRefusesOk() throws Exception
    {
        toWorldChoice();
        // Right moves to the second world, which this test expects to be locked.
        press(Game.keyRight);
        press(Game.keySelect);
        assertTrue(ScreenManager.top() instanceof WorldSelectMenu);
        press(Game.keyLeft);
        press(Game.keySelect);
        waitFor(LevelSelectMenu.class);
        backToMainMenu();
    }

    // loot dropped from the top window onto the bag under it bounces off, though each frame takes 100 ms
    @Test
    public void lootBouncesOffTheBagInLongFrames() throws Exception
    {
        playStage(true);
        MainCanvas canvas = (MainCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        // With the canvas loop stopped, Game.frame() below is the only thing stepping the game,
        // and the 200 ms lets a running frame finish.
        canvas.stop();
        Thread.sleep(200);
        try
        {
            // with this seed one 100 ms step carries the loot past both hit lines
            Random2.setSeed(5);
            Thief loot = new Thief();
            loot.setup(1, 0);
            ((Vector) field(GameProgress.class, "fants")).addElement(loot);
            // This runs at most 40 frames and stops at the first bounce.
            for (int i = 0; i < 40 && (Integer) field(loot, "_bounceCount") == 0; i++)
            {
                // The bag follows the loot's x each frame so the loot always falls onto it.
                GameProgress.getPlayer().setPosition((Float) field(loot, "_posX"));
                // Just over 100 ms passes between frames, so each step is the long one the test is
                // about.
                Thread.sleep(110);
                Game.frame();
            }
            assertEquals(1, field(loot, "_bounceCount"));
        }
        finally
        {
            // The loop is restarted even on failure so that later tests in this JVM still have a
            // running loop.
            canvas.start();
        }
        quit();
    }
}
