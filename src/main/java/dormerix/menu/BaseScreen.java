/*
 * Draws the shared menu backdrop: the background sprite centred on screen and, when showTitle is
 * set, the title sprite at the top centre. The overlay and content hooks do nothing here, so
 * subclasses fill them in. Both sprites are skipped when they are null.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.graphics.Renderer;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;

public class BaseScreen extends ScreenManager
{
	protected boolean active = true;
	protected boolean firstFrame = true;
	protected boolean showTitle = true; // shows the top image of menu

	public void drawMenu()
	{
		if (SoftKeys.background != null)
			Renderer.drawSprite(SoftKeys.background, Game.screenWidth / 2, Game.screenHeight / 2, 3);

		if (showTitle && SoftKeys.titleImage != null)
			Renderer.drawSprite(SoftKeys.titleImage, Game.screenWidth / 2, 0, 17);
    }

	public void drawOverlay()
	{
    }

	public void drawContent()
	{
	}
}
