/*
 * Startup prompt for sound, drawn as a sound icon on black. confirm turns sound on and restores
 * the saved volume if it was zero. cancel, also reached by onSecondary, turns sound off and zeroes
 * the volume. Both set Language.soundOn and show the LogoSplash overlay. The constructor sets
 * soundOn false until a choice is made.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.SoundSettings;
import dormerix.ui.ScreenManager;

public final class SoundToggleScreen extends AnimatedTextPanel 
{
    private Bitmap soundIcon = null;

    public SoundToggleScreen(String textHeader, String text, int timeBetweenFrames, String animationSrc, int numTicks, long delay) 
    {
        // The base class receives 1 as its last argument.
        super(textHeader, text, timeBetweenFrames, animationSrc, 1);

        Language.soundOn = false;

        soundIcon = SpriteCache.getSprite("/menu/sound_ico_1.png");
    }

    // enables sound and moves on
    public final boolean confirm()
    {
        Game.music.enableSound();

        // A zero volume is replaced by savedVolume, so choosing sound does not leave playback
        // silent.
        if (SoundSettings.volume == 0)
            SoundSettings.volume = SoundSettings.savedVolume;

        Language.soundOn = true;

        openLogos();

        return true;
    }

    // disables sound and moves on
    public final boolean cancel()
    {
        Game.music.disableSound();

        // The volume is zeroed so that it matches the disabled sound.
        if (SoundSettings.volume != 0)
            SoundSettings.volume = 0;

        Language.soundOn = false;

        openLogos();

        return true;
    }

	public final boolean onBack() 
	{
		// Back goes to the base class's release handler rather than to cancel.
		return onBackReleased();
	}
	
	public final boolean onSecondary()
	{
		return cancel();
	}

    private static void openLogos()
    {
        ScreenManager.showOverlay(new LogoSplash());
    }
	
    public final void drawContent() 
    {
        // The whole screen is cleared to black each frame before the icon is drawn.
        Renderer.setColor(0);
        Renderer.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		
		if (soundIcon != null)
			Renderer.drawSprite(soundIcon, Game.screenWidth/2, Game.screenHeight/2, 3);
    }
}
