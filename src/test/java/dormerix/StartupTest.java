package dormerix;

import static org.junit.Assert.assertTrue;

import dormerix.menu.MainMenu;
import dormerix.menu.SoundToggleScreen;
import dormerix.system.Language;
import dormerix.ui.ScreenManager;
import org.junit.Test;

public class StartupTest
{
    // the MIDlet asks for sound, shows the logos and the splash, then the main menu
    @Test
    public void startsToTheMainMenuWithSoundOn() throws Exception
    {
        GameHarness.start();
        // This holds only when this class is the first in the JVM to call start(); later ones find
        // the game already past it.
        assertTrue(ScreenManager.top() instanceof SoundToggleScreen);
        GameHarness.toMainMenu();
        assertTrue(ScreenManager.top() instanceof MainMenu);
        assertTrue(Language.soundOn);
    }
}
