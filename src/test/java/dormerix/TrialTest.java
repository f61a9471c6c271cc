package dormerix;

import static dormerix.GameHarness.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.menu.FullVersionMenu;
import dormerix.menu.MainMenu;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;
import org.junit.Test;

public class TrialTest
{
    // trial.jad sets the trial property: the first item opens the full-version screen; keys and taps move its focus
    @Test
    public void trialBuildOffersTheFullVersion() throws Exception
    {
        // This works only if this class is the first to start the game in its JVM, since later
        // start() calls ignore the properties.
        start("--propertiesjad", "trial.jad");
        assertTrue(Game.trialVersion);
        toMainMenu();

        select(0);
        FullVersionMenu offer = waitFor(FullVersionMenu.class);
        assertTrue(offer.findControl(200).isFocused());
        press(Game.keyDown);
        assertTrue(offer.findControl(201).isFocused());
        assertFalse(offer.findControl(200).isFocused());
        // Up puts the focus back on 200 before the taps.
        press(Game.keyUp);

        // a tap on Yes focuses it and leaves the screen open; a tap on No returns to the menu
        touch(Game.screenWidth / 2, Game.screenHeight / 2 + 2 * SoftKeys.buttonBg.getHeight() + 1);
        assertTrue(ScreenManager.top() == offer);
        assertTrue(offer.findControl(201).isFocused());
        touch(Game.screenWidth / 2, Game.screenHeight / 2 + SoftKeys.buttonBg.getHeight() + 1);
        waitFor(MainMenu.class);
    }
}
