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
import dormerix.menu.HelpModePopup;
import dormerix.menu.LevelSelectMenu;
import dormerix.menu.MainMenu;
import dormerix.menu.NewItemPopup;
import dormerix.menu.PauseMenu;
import dormerix.menu.QuitConfirmScreen;
import dormerix.menu.ResultPopup;
import dormerix.menu.WorldSelectMenu;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;

public class StoryTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        start();
        toMainMenu();
    }

    // Play, Story, world 1, the stage at index: into play
    private static void playStage(int index, boolean knownLoot) throws Exception
    {
        for (int i = 0; i < 6; i++)
            Arrays.fill(CareerProgress.unlockedGrid[0], knownLoot);
        waitFor(MainMenu.class);
        select(0);
        waitFor(GameModeMenu.class);
        select(0);
        pastFirstTime(GameModeScreen.class, WorldSelectMenu.class);
        press(Game.keySelect);
        waitFor(LevelSelectMenu.class);
        for (int i = 0; i < index; i++)
            press(Game.keyRight);
        press(Game.keySelect);
        pastFirstTime(HelpModePopup.class, GoalScreen.class);
        waitUntil(() -> Game.state == 4 && GameProgress.inputEnabled);
    }

    // stage 1 played to 3 stars: the result keeps them, opens stage 2, and Next shows it
    @Test
    public void stageOneIsPlayedToItsResult() throws Exception
    {
        playStage(0, true);
        GameStats.score = GameProgress.goldScores[0] + 100;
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
        press(Game.keyBack);
        press(Game.keyBack);
        press(Game.keyBack);
    }

    // new loot is announced once and play waits for the popup; Back pauses, Resume goes on, Quit leaves to the menu
    @Test
    public void newLootPauseAndQuit() throws Exception
    {
        playStage(0, false);
        waitFor(NewItemPopup.class);
        assertTrue(GameProgress.popupOpen);
        int elapsed = GameStats.elapsed;
        Thread.sleep(300);
        assertEquals(elapsed, GameStats.elapsed);
        press(Game.keyBack);
        waitFor(GoalScreen.class);
        assertFalse(GameProgress.popupOpen);

        press(Game.keyBack);
        waitFor(PauseMenu.class);
        assertTrue(GameProgress.paused);
        select(0);
        waitFor(GoalScreen.class);
        assertFalse(GameProgress.paused);

        press(Game.keyBack);
        waitFor(PauseMenu.class);
        select(4);
        waitFor(QuitConfirmScreen.class);
        press(Game.keySelect);
        waitFor(MainMenu.class);
        assertEquals(3, Game.state);
    }
}
