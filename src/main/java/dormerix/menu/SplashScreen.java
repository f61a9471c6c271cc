/*
 * Loading screen that shows the splash image, a loading text and, in trial builds, a trial notice.
 * drawContent counts its calls and runs Game.initGame on the second call. update waits until more
 * than 4.0 time units have passed and drawContent has run at least three times. It then clears the
 * overlay, chooses music, frees the splash sprite and starts the game.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.GameProgress;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Application;
import dormerix.system.GameApplication;
import dormerix.system.Language;
import dormerix.ui.ScreenManager;

public final class SplashScreen extends ScreenManager
{
	private Bitmap splashImage = null;
	private float elapsedTime = 0.0f;
	private int frameCount = 0;

    //---
	// constructor
	//---

    public SplashScreen()
	{
		splashImage = SpriteCache.getSprite("/menu/splash.png");
		elapsedTime = 0.0f;
	}

    public final void drawMenu()
	{
	}

    public final void drawOverlay()
	{
	}

	//---
	// draw menu
	//---

	public final void drawContent()
	{
		if (splashImage != null)
			Renderer.drawSprite(splashImage, (Game.screenWidth)/2, (Game.screenHeight)/2, 3);

		int lineHeight = Game.font.height();
        String loadingText = Game.texts.getText(Language.current, "TID_LOADING");
		// Centred at half the panel width, one and a half line heights above the bottom: a
		// 20-pixel font on a 320-pixel screen gives y = 290.
		TextRenderer.drawText(loadingText, width>>1, Game.screenHeight - ((lineHeight*3)/2), 17, 0);

		if (Game.trialVersion)
		{
			loadingText = Game.texts.getText(Language.current, "ID_FREE_TRIAL");
			TextRenderer.drawText(loadingText, width>>1, lineHeight*5, 17, 0);
		}


	    ++frameCount;

		// Init runs inside the second draw call, after one full frame with the loading text has
		// been drawn.
		if (frameCount == 2)
		{
	        Game.initGame();
			GameProgress.needsInit = false;
		}
	}

	// -----
	// update menu
	// -----
	public final void update(float time_delta)
	{
		elapsedTime += time_delta;

		// frameCount > 2 guarantees that initGame has already run before the game starts.
		if (elapsedTime > 4.0f && frameCount > 2)
		{
			ScreenManager.showOverlay(null);

            // Music is stopped when unsupported. Otherwise, with sound on, first runs get the main
            // menu track and later runs another track; with sound off, nothing plays.
            if (((GameApplication) Application.instance).musicSupported == false)
            {
                Game.music.stopMusic();
            }
			else if (Language.soundOn == true)
			{
				if (Game.isFirstRun())
					Game.music.playMusic("/mainmenu.mid");
				else
					Game.music.playMusic("/galaxy_3.mid");
			}

			// The splash image is removed from the cache because nothing draws it after this
			// point.
			if (splashImage != null)
				SpriteCache.removeSprite(splashImage);

			Game.startGame();
		}
	}
}
