/*
 * Works the options screen, which is the Language class, through the shared headless game. It
 * toggles sound, picks a language, cancels and then confirms a progress reset, and opens the
 * credits, each time returning to the main menu. The reset test reloads the saved career and
 * achievements to show that the stored copies were cleared too.
 */
package dormerix;

import static dormerix.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.CareerProgress;
import dormerix.menu.CreditsScreen;
import dormerix.menu.LanguageMenu;
import dormerix.menu.MainMenu;
import dormerix.menu.ResetConfirmMenu;
import dormerix.system.Language;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsTest
{
    @BeforeClass
    public static void startGame() throws Exception
    {
        start();
        toMainMenu();
    }

    /**
     * Options is the fourth main menu item, index 3.
     */
    private static Language openOptions() throws Exception
    {
        waitFor(MainMenu.class);
        select(3);
        return waitFor(Language.class);
    }

    // the sound item turns sound off and on, and its label says so
    @Test
    public void soundItemToggles() throws Exception
    {
        openOptions();
        // Sound is expected on, as left by the startup screen's OK.
        assertTrue(Language.soundOn);
        select(0);
        Language options = waitFor(Language.class);
        assertFalse(Language.soundOn);
        // The first item's label is the sound-off text in the current language.
        assertEquals(Game.texts.getText(Language.current, "TID_OPTIONS_SOUND_OFF"), ((Vector) field(options, "items")).elementAt(0));
        // Selecting again turns sound back on, so later tests find it as at startup.
        select(0);
        waitFor(Language.class);
        assertTrue(Language.soundOn);
        press(Game.keyBack);
        waitFor(MainMenu.class);
    }

    // German chosen: the options and the main menu come back in German
    @Test
    public void chosenLanguageShowsInTheMenus() throws Exception
    {
        openOptions();
        select(1);
        waitFor(LanguageMenu.class);
        // The second language in the list is chosen, and it is expected to be index 1.
        select(1);
        waitFor(Language.class);
        assertEquals(1, Language.current);
        press(Game.keyBack);
        MainMenu menu = waitFor(MainMenu.class);
        // After this test the game stays in German, since nothing in this file switches it back.
        assertEquals("Spielen", ((Vector) field(menu, "items")).elementAt(0));
    }

    // Reset progress: Cancel keeps the career, OK clears it and the saved copy too
    @Test
    public void resetProgressClearsCareerForGood() throws Exception
    {
        // Progress is saved before the reset so that the later load can show the saved copy was
        // cleared.
        CareerProgress.stageProgress[0] = 3;
        AchievementStore.unlock(2);
        CareerProgress.save();
        AchievementStore.save();

        openOptions();
        select(2);
        waitFor(ResetConfirmMenu.class);
        // Back is Cancel, and the career in memory keeps its value.
        press(Game.keyBack);
        waitFor(Language.class);
        assertEquals(3, CareerProgress.stageProgress[0]);

        // Fire alone reopens the dialog, which relies on the options list keeping its selection on
        // the reset item.
        press(Game.keyFire);
        waitFor(ResetConfirmMenu.class);
        press(Game.keySelect);
        waitFor(Language.class);
        // Loading from storage checks the saved copy as well as memory.
        CareerProgress.load();
        AchievementStore.load();
        assertEquals(0, CareerProgress.stageProgress[0]);
        assertFalse(AchievementStore.isUnlocked(2));
        press(Game.keyBack);
        waitFor(MainMenu.class);
    }

    // Credits open from the options and Back returns to them
    @Test
    public void creditsOpenAndClose() throws Exception
    {
        openOptions();
        select(3);
        waitFor(CreditsScreen.class);
        press(Game.keyBack);
        waitFor(Language.class);
        press(Game.keyBack);
        waitFor(MainMenu.class);
    }
}
