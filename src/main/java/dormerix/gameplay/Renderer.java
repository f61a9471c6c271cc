package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.graphics.Bitmap;

/**
 * Draws gameplay sprites, the HUD and animated scene objects. Every position
 * is offset by {@link #originX}/{@link #originY} and scaled by
 * {@link GameProgress#scale}.
 */
public final class Renderer {

    /** Horizontal offset applied to all drawing operations. */
    public static float originX = 0.0f;
    /** Vertical offset applied to all drawing operations. */
    public static float originY = 0.0f;

    /** Packed ARGB color used by {@link #clearScreen()}. */
    private static int clearColor = -8355712;

    /** Fills the entire screen with {@link #clearColor}. */
    public static void clearScreen() {
        dormerix.graphics.Renderer.setColor(clearColor);
        dormerix.graphics.Renderer.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
    }

    // -----------------------------------------------------------------------
    // Icons drawn centred on a position
    // -----------------------------------------------------------------------

    /**
     * Draws an icon centred on the given position.
     *
     * @param img  the image to draw
     * @param cx   centre x position (image is offset by -36)
     * @param cy   centre y position (image is offset by -36)
     */
    public static void drawSmallIcon(Bitmap img, float cx, float cy) {
        // The offset is subtracted in unscaled units before scaling, so the on-screen shift grows
        // with GameProgress.scale. For example, originX 10, scale 0.5 and cx 100 give 10 + 64 *
        // 0.5 = 42.
        float sx = originX + (cx - 36.0f) * GameProgress.scale;
        float sy = originY + (cy - 36.0f) * GameProgress.scale;
        dormerix.graphics.Renderer.drawSpriteScaled(img, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    /**
     * Draws an icon centred on the given position.
     *
     * @param img  the image to draw
     * @param cx   centre x position (image is offset by -123)
     * @param cy   centre y position (image is offset by -123)
     */
    public static void drawLargeIcon(Bitmap img, float cx, float cy) {
        // For example, cx 200 at scale 2 with origin 0 gives (200 - 123) * 2 = 154.
        float sx = originX + (cx - 123.0f) * GameProgress.scale;
        float sy = originY + (cy - 123.0f) * GameProgress.scale;
        dormerix.graphics.Renderer.drawSpriteScaled(img, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    /**
     * Draws an icon centred on the given position.
     *
     * @param img  the image to draw
     * @param cx   centre x position (image is offset by -82)
     * @param cy   centre y position (image is offset by -82)
     */
    public static void drawMediumIcon(Bitmap img, float cx, float cy) {
        float sx = originX + (cx - 82.0f) * GameProgress.scale;
        float sy = originY + (cy - 82.0f) * GameProgress.scale;
        dormerix.graphics.Renderer.drawSpriteScaled(img, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    /**
     * Same as {@link #drawMediumIcon}; used for the crash effects.
     *
     * @param img  the image to draw
     * @param cx   centre x position (image is offset by -82)
     * @param cy   centre y position (image is offset by -82)
     */
    public static void drawMediumIconAlt(Bitmap img, float cx, float cy) {
        // This matches drawMediumIcon. Changing one offset without the other places crash frames
        // differently from medium explosion frames.
        float sx = originX + (cx - 82.0f) * GameProgress.scale;
        float sy = originY + (cy - 82.0f) * GameProgress.scale;
        dormerix.graphics.Renderer.drawSpriteScaled(img, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    /**
     * Draws an icon centred on the given position.
     *
     * @param img  the image to draw
     * @param cx   centre x position (image is offset by -24)
     * @param cy   centre y position (image is offset by -24)
     */
    public static void drawTinyIcon(Bitmap img, float cx, float cy) {
        float sx = originX + (cx - 24.0f) * GameProgress.scale;
        float sy = originY + (cy - 24.0f) * GameProgress.scale;
        dormerix.graphics.Renderer.drawSpriteScaled(img, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    /**
     * Draws an icon centred on the given position.
     *
     * @param img  the image to draw
     * @param cx   centre x position (image is offset by -64)
     * @param cy   centre y position (image is offset by -64)
     */
    public static void drawHalfIcon(Bitmap img, float cx, float cy) {
        float sx = originX + (cx - 64.0f) * GameProgress.scale;
        float sy = originY + (cy - 64.0f) * GameProgress.scale;
        dormerix.graphics.Renderer.drawSpriteScaled(img, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    /**
     * Same as {@link #drawHalfIcon}; used for the power-up effects.
     *
     * @param img  the image to draw
     * @param cx   centre x position (image is offset by -64)
     * @param cy   centre y position (image is offset by -64)
     */
    public static void drawHalfIconAlt(Bitmap img, float cx, float cy) {
        // This matches drawHalfIcon. Changing one offset without the other moves power-up frames
        // relative to other half icons.
        float sx = originX + (cx - 64.0f) * GameProgress.scale;
        float sy = originY + (cy - 64.0f) * GameProgress.scale;
        dormerix.graphics.Renderer.drawSpriteScaled(img, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    // -----------------------------------------------------------------------
    // Visibility check + general icon
    // -----------------------------------------------------------------------

    /**
     * Draws an icon centred on the given position (offset by -48), unless
     * {@code threshold} is below 1.
     *
     * @param threshold  icon is hidden when &lt; 1
     */
    public static void drawIfVisible(Bitmap img, float cx, float cy, float threshold) {
        // A NaN threshold compares false here, so it still draws.
        if (threshold < 1.0f) return;
        float sx = originX + (cx - 48.0f) * GameProgress.scale;
        float sy = originY + (cy - 48.0f) * GameProgress.scale;
        dormerix.graphics.Renderer.drawSpriteScaled(img, sx, sy, 0.0f, 0.0f, 1.0f, 1.0f);
    }

    /** Draws an icon offset by -64 (same as the half icon). */
    public static void drawIcon64(Bitmap img, float cx, float cy) {
        // This delegates, so any change to drawHalfIcon's offset moves these icons too.
        drawHalfIcon(img, cx, cy);
    }

    // -----------------------------------------------------------------------
    // HUD
    // -----------------------------------------------------------------------

    /**
     * Draws the thief: while alive its bag, walk frames and the shield and
     * magnet icons when active; once dead its dead frames.
     *
     * @param thief   the current Thief instance
     * @param centerX horizontal center of the drawing (used for positioning)
     */
    public static void drawPlayer(Thief2 thief, float centerX) {
        // Scale depends on power-up state. ValueSlots.containsTwo() plus big size gives 1.5,
        // containsTwo alone gives 1.2, big size alone gives 1.3, and neither gives 1.0.
        float hudScale = 1.0f;

        if (!thief.dead) {
            if (ValueSlots.containsTwo()) {
                hudScale = 1.2f;
                if (PowerUpSpawner.hasBigSize()) {
                    hudScale = 1.5f;
                }
            } else if (PowerUpSpawner.hasBigSize()) {
                hudScale = 1.3f;
            }

            // bag
            float bagSx = originX + (centerX - (hudScale * 102.4f) / 2.0f) * GameProgress.scale;
            float bagSy = originY + 684.4f * GameProgress.scale;
            dormerix.graphics.Renderer.drawSpriteScaled(thief.bagImages[1], bagSx, bagSy, 0.0f, 0.0f, 1.0f, 1.0f);

            // body frames (left and right)
            int frameA = 0;
            int frameB = 1;
            // hudScale * 8 * 102.4 / 10 equals hudScale * 81.92. At 1.0 the walk frames therefore
            // sit at the same ±81.92 spread as the dead frames below. 51.2 is half of 102.4.
            float tSx = originX + (centerX - (hudScale * 8.0f * 102.4f) / 10.0f - 51.2f) * GameProgress.scale;
            float tSy = originY + 607.6f * GameProgress.scale;
            // frameA and frameB select the left and right rows of walkFrames. thief.frame must be
            // a valid column in both rows.
            dormerix.graphics.Renderer.drawSpriteScaled(thief.walkFrames[frameA][thief.frame], tSx, tSy, 0.0f, 0.0f, 1.0f, 1.0f);

            float tSx2 = originX + (centerX + (hudScale * 8.0f * 102.4f) / 10.0f - 51.2f) * GameProgress.scale;
            float tSy2 = originY + 607.6f * GameProgress.scale;
            dormerix.graphics.Renderer.drawSpriteScaled(thief.walkFrames[frameB][thief.frame], tSx2, tSy2, 0.0f, 0.0f, 1.0f, 1.0f);

            // normal or enlarged frame
            if (hudScale == 1.0f) {
                // The exact float comparison holds because hudScale only ever takes literal
                // values. At 1.0 bagImages[0] is drawn; any larger scale draws bagImages[3],
                // centred by its scaled width.
                float standSx = originX + (centerX - 51.2f) * GameProgress.scale;
                // fallSpeed shifts the body, shield and magnet down together, but not the bag or
                // walk frames.
                float standSy = originY + (607.6f + thief.fallSpeed) * GameProgress.scale;
                dormerix.graphics.Renderer.drawSpriteScaled(thief.bagImages[0], standSx, standSy, 0.0f, 0.0f, 1.0f, 1.0f);
            } else {
                float bigSx = originX + (centerX - (hudScale * 102.4f) / 2.0f) * GameProgress.scale;
                float bigSy = originY + (607.6f + thief.fallSpeed) * GameProgress.scale;
                dormerix.graphics.Renderer.drawSpriteScaled(thief.bagImages[3], bigSx, bigSy, 0.0f, 0.0f, 1.0f, 1.0f);
            }

            // shield indicator
            if (PowerUpSpawner.hasShield()) {
                float shieldSx = originX + (centerX - 51.2f) * GameProgress.scale;
                // 582.0 is 607.6 - 25.6 and the magnet's 556.39996 is 607.6 - 51.2. This stacks
                // the icons above the body in steps of 25.6.
                float shieldSy = originY + (582.0f + thief.fallSpeed) * GameProgress.scale;
                dormerix.graphics.Renderer.drawSpriteScaled(thief.shieldImage, shieldSx, shieldSy, 0.0f, 0.0f, 1.0f, 1.0f);
            }

            // magnet indicator
            if (PowerUpSpawner.hasMagnet()) {
                float magnetSx = originX + (centerX - 51.2f) * GameProgress.scale;
                float magnetSy = originY + (556.39996f + thief.fallSpeed) * GameProgress.scale;
                dormerix.graphics.Renderer.drawSpriteScaled(thief.magnetImage, magnetSx, magnetSy, 0.0f, 0.0f, 1.0f, 1.0f);
            }

        } else {
            // dead state
            float bagDeadSx = originX + (centerX - 51.2f) * GameProgress.scale;
            // The dead state ignores hudScale and fallSpeed and draws bagImages[2].
            float bagDeadSy = originY + 684.4f * GameProgress.scale;
            dormerix.graphics.Renderer.drawSpriteScaled(thief.bagImages[2], bagDeadSx, bagDeadSy, 0.0f, 0.0f, 1.0f, 1.0f);

            float deadLSx = originX + (centerX - 81.92f - 51.2f) * GameProgress.scale;
            float deadLSy = originY + 607.6f * GameProgress.scale;
            dormerix.graphics.Renderer.drawSpriteScaled(thief.deadFrames[0][thief.frame], deadLSx, deadLSy, 0.0f, 0.0f, 1.0f, 1.0f);

            float deadRSx = originX + (centerX + 81.92f - 51.2f) * GameProgress.scale;
            float deadRSy = originY + 607.6f * GameProgress.scale;
            dormerix.graphics.Renderer.drawSpriteScaled(thief.deadFrames[1][thief.frame], deadRSx, deadRSy, 0.0f, 0.0f, 1.0f, 1.0f);
        }
    }

    // -----------------------------------------------------------------------
    // Animated sprite
    // -----------------------------------------------------------------------

    /**
     * Draws one scene object. When it has more than one frame, the sprite
     * sheet is divided into {@link SceneObject#columns} by
     * {@link SceneObject#rows} cells and {@link SceneObject#frame} selects
     * the cell to draw.
     *
     * <p>The object is skipped entirely if it is entirely above/below/left/right
     * of the visible screen area.</p>
     *
     * @param obj the scene object to render
     */
    public static void drawAnimatedSprite(SceneObject obj) {
        Bitmap sheet = obj.sprites[0];
        // Only sprites[0] is ever drawn. A null first sprite skips the object.
        if (sheet == null) return;

        float scale = 1.0f * GameProgress.scale;
        float ox = obj.x;
        float oy = obj.y;

        // Compute screen extents and cull if fully off-screen.
        float screenLeft    = originX + ox * scale;
        // The object's extents are scaled and offset before culling. For example, origin 0, scale
        // 2, x 100 and width 50 give a screen span of 200 to 300. The comparisons are strict, so
        // an object exactly touching an edge is still drawn.
        if (screenLeft > (float) Game.screenWidth) return;

        float screenRight   = originX + (ox + (float) obj.width) * scale;
        if (screenRight < 0.0f) return;

        float screenTop     = originY + oy * scale;
        if (screenTop > (float) Game.screenHeight) return;

        float screenBottom  = originY + (oy + (float) obj.height) * scale;
        if (screenBottom < 0.0f) return;

        // Non-animated fast path.
        if (obj.frameCount <= 1) {
            // directions: 1 = flipped U, 2 = flipped V, 3 = fully flipped
            if (obj.direction == 1) {
                // The four floats use the same corner order as the animated path below, with the
                // whole sheet as one cell. Direction 1 swaps u, 2 swaps v, and 3 swaps both.
                dormerix.graphics.Renderer.drawSpriteScaled(
                        sheet,
                        originX + ox * scale, originY + oy * scale,
                        1.0f, 0.0f, 0.0f, 1.0f);
            } else if (obj.direction == 2) {
                dormerix.graphics.Renderer.drawSpriteScaled(
                        sheet,
                        originX + ox * scale, originY + oy * scale,
                        0.0f, 1.0f, 1.0f, 0.0f);
            } else if (obj.direction == 3) {
                dormerix.graphics.Renderer.drawSpriteScaled(
                        sheet,
                        originX + ox * scale, originY + oy * scale,
                        1.0f, 1.0f, 0.0f, 0.0f);
            } else {
                dormerix.graphics.Renderer.drawSpriteScaled(
                        sheet,
                        originX + ox * scale, originY + oy * scale,
                        0.0f, 0.0f, 1.0f, 1.0f);
            }
            return;
        }

        // Animated path: compute UV for the current cell.
        float u0, v0, u1, v1;
        if (obj.frameCount <= 1) {
            u0 = 0.0f; v0 = 0.0f; u1 = 1.0f; v1 = 1.0f;
        } else {
            // For frameCount > 1, columns must be non-zero (integer division throws otherwise),
            // and frame should stay below columns * rows. For example, 4 columns, 2 rows and frame
            // 5 give column 1, row 1, u from 0.25 to 0.5 and v from 0.5 to 1.0.
            int col = obj.frame % obj.columns;
            int row = obj.frame / obj.columns;
            u0 = (float) col / (float) obj.columns;
            v0 = (float) row / (float) obj.rows;
            u1 = u0 + 1.0f / (float) obj.columns;
            v1 = v0 + 1.0f / (float) obj.rows;
        }

        // Directions 1-3 swap the same corners as the fast path; any other value draws unflipped.
        if (obj.direction == 1) {
            dormerix.graphics.Renderer.drawSpriteScaled(
                    sheet,
                    originX + ox * scale, originY + oy * scale,
                    u1, v0, u0, v1);
        } else if (obj.direction == 2) {
            dormerix.graphics.Renderer.drawSpriteScaled(
                    sheet,
                    originX + ox * scale, originY + oy * scale,
                    u0, v1, u1, v0);
        } else if (obj.direction == 3) {
            dormerix.graphics.Renderer.drawSpriteScaled(
                    sheet,
                    originX + ox * scale, originY + oy * scale,
                    u1, v1, u0, v0);
        } else {
            dormerix.graphics.Renderer.drawSpriteScaled(
                    sheet,
                    originX + ox * scale, originY + oy * scale,
                    u0, v0, u1, v1);
        }
    }
}
