/*
 * Panel base for list menus. drawMenu clears firstFrame and paints the background and, if
 * showTitle is set, the title. setSoftKeys drops the left and right soft key images when
 * Game.noBackgrounds is set. onSelect is an empty hook that subclasses override to act on a chosen
 * item.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.system.SoftKeys;
import dormerix.ui.Panel;

public class MenuScreen extends Panel {

    protected boolean firstFrame = true;
    protected boolean showTitle = true; // shows the top image of menu

    // -----
    // draw menu
    // -----
    public void drawMenu() {
        firstFrame = false;

        if (SoftKeys.background != null) {
            Renderer.drawSprite(SoftKeys.background, Game.screenWidth / 2, Game.screenHeight / 2, 3);
        }

        if (showTitle && SoftKeys.titleImage != null) {
            // Here the title sits a twentieth of the screen height down, whereas BaseScreen places
            // it at y = 0.
            Renderer.drawSprite(SoftKeys.titleImage, Game.screenWidth / 2, Game.screenHeight / 20, 17);
        }
    }

    public final void setSoftKeys(Bitmap softL, Bitmap softR, Bitmap tileT, Bitmap tileB) {

        // Only the soft key images are dropped; the tile arguments still pass through.
        if (Game.noBackgrounds) {
            softL = null;
            softR = null;
        }

        super.setSoftKeys(softL, softR, tileT, tileB);
    }

    public final void drawOverlay() {
    }

    public void onSelect(int index) {
    }
}
