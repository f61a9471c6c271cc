/*
 * Drives the running game from the main menu to its fifth item, the exit dialog, presses the left
 * soft key, and waits until the current MIDlet is no longer the game.
 */
package dormerix;

import static dormerix.GameHarness.*;

import dormerix.core.Game;
import dormerix.menu.ExitDialog;
import dormerix.system.GameApplication;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
    // Exit, then OK, ends the MIDlet
    @Test
    public void exitOkEndsTheGame() throws Exception
    {
        start();
        toMainMenu();
        select(4);
        waitFor(ExitDialog.class);
        press(Game.keySelect);
        waitUntil(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameApplication));
    }
}
