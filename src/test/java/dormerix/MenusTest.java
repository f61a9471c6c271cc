/*
 * Plays the Help, Achievements and Exit screens through the shared headless game with key presses,
 * reading private screen fields by reflection to check each page. Each test starts on the main
 * menu and goes back to it, because the game is started once and JUnit sets no test order.
 */
package dormerix;

import static dormerix.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.gameplay.AchievementStore;
import dormerix.menu.AchievementsScreen;
import dormerix.menu.AchievementsScreen2;
import dormerix.menu.ExitDialog;
import dormerix.menu.HelpGeneralPopup;
import dormerix.menu.HelpScreen;
import dormerix.menu.MainMenu;
import dormerix.menu.SpecialsScreen;
import dormerix.ui.ScreenManager;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenusTest
{
    /**
     * start and toMainMenu run once for the whole class; start does nothing when another test
     * class has already started the game.
     */
    @BeforeClass
    public static void startGame() throws Exception
    {
        start();
        toMainMenu();
    }

    // Help: its three items, each browsed and closed back to Help, then Back to the main menu
    @Test
    public void helpOpensItsThreePagesAndReturns() throws Exception
    {
        waitFor(MainMenu.class);
        select(2);
        waitFor(HelpScreen.class);

        select(0);
        waitFor(HelpGeneralPopup.class);
        press(Game.keyBack);
        waitFor(HelpScreen.class);

        select(1);
        AchievementsScreen modes = waitFor(AchievementsScreen.class);
        press(Game.keyRight);
        // Right moves the achievements screen's mode from 0 to 1, and Left moves it back.
        assertEquals(1, field(modes, "mode"));
        press(Game.keyLeft);
        assertEquals(0, field(modes, "mode"));
        press(Game.keyBack);
        waitFor(HelpScreen.class);

        select(2);
        SpecialsScreen specials = waitFor(SpecialsScreen.class);
        press(Game.keyRight);
        press(Game.keyRight);
        // Two presses of Right from the first special reach index 2.
        assertEquals(2, field(specials, "specialIndex"));
        press(Game.keyBack);
        waitFor(HelpScreen.class);

        press(Game.keyBack);
        waitFor(MainMenu.class);
    }

    // Achievements: ten pages, browsed both ways round, Back to the main menu
    @Test
    public void achievementsAreBrowsedAndClosed() throws Exception
    {
        waitFor(MainMenu.class);
        // An achievement is unlocked before the screen opens so it has one unlocked entry to show.
        AchievementStore.unlock(1);
        select(1);
        AchievementsScreen2 screen = waitFor(AchievementsScreen2.class);
        press(Game.keyLeft);
        // Left from the first of ten pages wraps to index 9.
        assertEquals(9, field(screen, "currentIndex"));
        press(Game.keyRight);
        press(Game.keyRight);
        // Two presses of Right from 9 go to 0, then 1.
        assertEquals(1, field(screen, "currentIndex"));
        // The counter shows the index plus one over the page count, here 2 / 10.
        assertTrue(field(screen, "counterText").toString().startsWith("2 / 10"));
        press(Game.keyBack);
        waitFor(MainMenu.class);
    }

    // Exit asks first; Cancel keeps the game on the main menu
    @Test
    public void exitCancelReturnsToTheMainMenu() throws Exception
    {
        waitFor(MainMenu.class);
        select(4);
        waitFor(ExitDialog.class);
        // Back answers the dialog as Cancel and closes it.
        press(Game.keyBack);
        waitFor(MainMenu.class);
        assertTrue(ScreenManager.top() instanceof MainMenu);
    }
}
