package dormerix.menu;

import dormerix.core.Effect;
import dormerix.core.Game;
import dormerix.ui.ScreenManager;
import javax.microedition.lcdui.Graphics;

/**
 * Simple splash screen showing the publisher logos.
 *
 * <p>It loads logos on construction and cycles through them.</p>
 */
public final class LogoSplash extends ScreenManager {
    /** Logo images in the order they are shown. */
    private dormerix.graphics.Bitmap[] logos = new dormerix.graphics.Bitmap[2];
    /** Current logo index. */
    private int index;
    /** Elapsed time accumulator for the current logo. */
    private float elapsed;

    /** Background colour for each logo. */
    private int[] frameIds = new int[]{-1, -1, -1};

    public LogoSplash() {
        super();
        // Load the logo images
        logos[0] = dormerix.graphics.SpriteCache.getSprite("/menu/logo_c2m.png");
        logos[1] = dormerix.graphics.SpriteCache.getSprite("/menu/logo_baltoro.png");

        elapsed = 0.0f;
        index = 0;
    }

    public final void drawMenu() {
        // nothing
    }

    public final void drawOverlay() {
        // nothing
    }

    public final void drawContent() {
        // Background fill
        dormerix.graphics.Renderer.setColor(frameIds[index]);
        dormerix.graphics.Renderer.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        // Logo centred
        if (logos[index] != null) {
            dormerix.graphics.Renderer.drawSprite(logos[index], Game.screenWidth / 2, Game.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final boolean onTouch(Effect effect) {
        // Touch advances on release and ignores the press; onCommand below advances on the press
        // instead.
        if (effect.pressed) {
            return true;
        }
        // Resetting the timer gives the next logo its full 9 seconds.
        elapsed = 0.0f;
        index++;
        // Passing the last logo finishes the splash, frees both logo sprites, pushes null and
        // opens the main menu. The same sequence is repeated in onCommand and update; keep all
        // three in step.
        if (index >= logos.length) {
            finished = true;
            if (logos[0] != null)
                dormerix.graphics.SpriteCache.removeSprite(logos[0]);
            if (logos[1] != null)
                dormerix.graphics.SpriteCache.removeSprite(logos[1]);
            ScreenManager.push((ScreenManager) null);
            Game.openMainMenu();
        }
        return true;
    }

    public final boolean onCommand(Effect status) {
        if (status.pressed) {
            elapsed = 0.0f;
            index++;
            if (index >= logos.length) {
                finished = true;
                if (logos[0] != null)
                    dormerix.graphics.SpriteCache.removeSprite(logos[0]);
                if (logos[1] != null)
                    dormerix.graphics.SpriteCache.removeSprite(logos[1]);
                ScreenManager.push((ScreenManager) null);
                Game.openMainMenu();
            }
            return true;
        }
        return false;
    }

    public final void update(float elapsedSeconds) {
        // Advance timer
        elapsed += elapsedSeconds;
        // Advance to next logo after 9 seconds. If not last, move forward.
        if (elapsed > 9.0f) {
            elapsed = 0.0f;
            index++;
            if (index >= logos.length) {
                finished = true;
                if (logos[0] != null)
                    dormerix.graphics.SpriteCache.removeSprite(logos[0]);
                if (logos[1] != null)
                    dormerix.graphics.SpriteCache.removeSprite(logos[1]);
                ScreenManager.push((ScreenManager) null);
                Game.openMainMenu();
            }
        }
    }
}
