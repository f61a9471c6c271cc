/*
 * Transition screen between menus and a level. The constructor stops all music, picks one of four
 * info texts at random and wraps it to the screen width. drawContent draws a bar that grows one
 * step per call, up to 50 steps. Once the bar is full, update releases the engine, loads the
 * current level's asset file and starts the game.
 */
package dormerix.menu;

import java.util.Vector;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.GameProgress;
import dormerix.graphics.Renderer;
import dormerix.system.Language;
import dormerix.system.SoftKeys;

public final class CreditsScreen2 extends BaseScreen
{
	private int backgroundColor = -0x01000000;
    private int lineSpacing = 30, textColor = -1, fontHeight = 22,
				revealProgress = 0, tickCount = 0;

	private Vector lines = new Vector();

    public CreditsScreen2()
	{
		super();

		active = false;
		showTitle = false;

        // disable music
        Game.music.stopAll();

		// Math.abs then % 4 gives a key suffix from 0 to 3; even Integer.MIN_VALUE, whose abs
		// stays negative, leaves remainder 0.
		int number = Math.abs(Game.random.nextInt()) % 4;

		String str = Game.texts.getText(Language.current, "TID_COSMO_INFO_" + number);

		lines = TextRenderer.wrapText(str, "+", Game.screenWidth, 0);

		Game.state = 3;
	}

    public final void layout()
    {
    }

	public final void drawMenu()
	{
        super.drawMenu();
    }

    public final void drawOverlay()
	{
    }

	public final void drawContent()
	{
        // The strip sits one lineSpacing above a point half the left soft key's height from the
        // bottom, so softLeft must be loaded.
        int y = Game.screenHeight - SoftKeys.softLeft.getHeight() / 2 - lineSpacing;

		Renderer.setColor(backgroundColor);
		Renderer.fillRect(0, y, Game.screenWidth, lineSpacing);

		Renderer.setColor(textColor);
		// The bar width is revealProgress/50 of the screen: with 25 steps on a 240-pixel screen,
		// 25 * 240 / 50 = 120 pixels. The bar is centred vertically in the 30-pixel strip, (30 -
		// 22) / 2 = 4 pixels down.
		Renderer.fillRect(0, y + (lineSpacing - fontHeight) / 2, (revealProgress * Game.screenWidth)/50, fontHeight);

        if (revealProgress < 50)
			++revealProgress;
    }

    public final void update(float dt)
    {
        // wait until the progress bar is full
        if (revealProgress < 50)
        {
            return;
        }

		// For level 3 this builds "/level_3.lrs".
		String fileName = "/level_" + GameProgress.levelNumber + ".lrs";

		Game.loader().releaseEngine();
		Game.loader().loadAsset(fileName);
		Game.loader().loadAsset(fileName);
		Game.loader().loadAsset(fileName);
		Game.loader().loadAsset(fileName);
		Game.loader().startGame();

		// -----

		finished = true;
		Game.state = 4;
    }
}
