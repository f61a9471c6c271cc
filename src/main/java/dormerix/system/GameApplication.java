/*
 * Starts the game once: shows the full-screen canvas, reads the trial and upsell JAD flags, checks
 * MIDI support, sets up Game, the popup metrics and the menu pictures, then pushes the sound
 * question and starts the frame thread. Later startApp calls only show the canvas again, and
 * destroyApp ends the frame loop.
 */
package dormerix.system;

import dormerix.core.Game;
import dormerix.menu.SoundToggleScreen;
import dormerix.ui.ScreenManager;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;

// the MIDlet: sets up the game and asks for sound
public final class GameApplication extends Application
{
    public boolean musicSupported = false;

    private MainCanvas mainCanvas = null;

    protected void startApp()
    {
        if (mainCanvas == null)
        {
            mainCanvas = new MainCanvas();
            canvas = mainCanvas;
            Display.getDisplay(this).setCurrent(mainCanvas);

            Game.trialVersion = isSet("Dormerix-Trial");
            Game.upsellEnabled = isSet("Dormerix-Upsell");
            musicSupported = supports("audio/midi");

            Game.setup(mainCanvas.getWidth(), mainCanvas.getHeight(), mainCanvas.hasPointerEvents());
            DialogMetrics.setScreenSize(Game.screenWidth, Game.screenHeight);
            SoftKeys.load();

            // SoftKeys.load and the sound question come before start, so the first frame finds
            // them ready.
            ScreenManager.push(new SoundToggleScreen(
                    Game.texts.getText(Language.current, "TID_SOUND_HEADER"),
                    Game.texts.getText(Language.current, "TID_SOUND_QUESTION"),
                    100, "/menu/sound_ico_", 0, 0));
            mainCanvas.start();
        }
        else
        {
            Display.getDisplay(this).setCurrent(mainCanvas);
        }
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        if (mainCanvas != null)
            mainCanvas.stop();
    }

    private static boolean supports(String type)
    {
        // A null protocol asks for the types of every protocol; the match is exact, so
        // "audio/midi" must appear verbatim.
        String[] types = Manager.getSupportedContentTypes(null);
        for (int i = 0; types != null && i < types.length; i++)
            if (types[i].equals(type))
                return true;
        return false;
    }
}
