package dormerix;

import static dormerix.GameHarness.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dormerix.core.Game;
import dormerix.menu.FullVersionMenu;
import dormerix.menu.MainMenu;
import org.junit.Test;

public class TrialTest
{
    // trial.jad sets the trial property: the demo item comes first and opens the full-version screen
    @Test
    public void trialBuildOffersTheFullVersion() throws Exception
    {
        start("--propertiesjad", "trial.jad");
        assertTrue(Game.trialVersion);
        toMainMenu();

        select(0);
        FullVersionMenu offer = waitFor(FullVersionMenu.class);
        assertTrue(offer.findControl(200).isFocused());
        press(Game.keyDown);
        assertTrue(offer.findControl(201).isFocused());
        assertFalse(offer.findControl(200).isFocused());
        press(Game.keyUp);
        press(Game.keyFire);
        waitFor(MainMenu.class);
    }
}
