/*
 * Widget that tiles SoftKeys.background across the screen, starting at the top-left corner.
 * drawOverlay draws nothing.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.graphics.Renderer;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;
import dormerix.ui.Widget;

public class TiledBackground extends Widget
{
	private boolean fullscreenBg = true;
	protected boolean visible = true;
	protected boolean active = true;

    //---
    //  constructor
    //---

	public TiledBackground(int _x, int _y, int _w, int _h, boolean _canGetFocus, int _zOrder, boolean _parentPopUp, ScreenManager _parentPanel)
	{
		super(_x, _y, _w, _h, _canGetFocus, _zOrder, _parentPopUp, _parentPanel);
	}

    //---
    //  constructor
    //---

    public TiledBackground(int _x, int _y, int _w, int _h, boolean _canGetFocus)
	{
		super(_x, _y, _w, _h, _canGetFocus);
    }

	// fills the screen with copies of the background image
	public void drawMenu()
	{
		// The background must be loaded and have non-zero width and height, because the screen
		// size is divided by them.
		int w = SoftKeys.background.getWidth();
		int h = SoftKeys.background.getHeight();

		int px = 0;
		int py = 0;

		// These counts are the whole tiles that fit, and the inclusive loops add one more to cover
		// any remainder. Example: 240 / 64 = 3, so x runs 0 to 3, giving four tiles covering 256
		// pixels.
		int minX = Game.screenWidth / w;
		int minY = Game.screenHeight / h;

		for (int x = 0; x <= minX; x++)
		{
			for (int y = 0; y <= minY; y++)
			{
				// A failing draw is printed, and the loop goes on with the next tile.
				try
				{
					Renderer.drawSprite(SoftKeys.background, px + x * w, py + y * h, 20);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	public final void drawOverlay()
	{
	}
}
