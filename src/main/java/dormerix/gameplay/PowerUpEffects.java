package dormerix.gameplay;

import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;
import java.util.Vector;

/**
 * Object pool for the power-up pickup animation.
 *
 * <p>Each spawned {@link PowerUpEffects} instance plays an 8-frame sprite
 * animation at its position until its age reaches 500, then returns to the
 * pool. The effect is drawn with {@link Renderer#drawHalfIconAlt}.
 */
public final class PowerUpEffects {

    // ── instance fields ──────────────────────────────────────────────────────

    /** Elapsed time since this effect was spawned. */
    private int age;

    /** World-space horizontal position. */
    private float x;

    /** World-space vertical position. */
    private float y;

    // ── class-level pool state ────────────────────────────────────────────────

    /** Currently active power-up effects. */
    private static Vector active;

    /** Recycle bin. */
    private static Vector pool;

    /** The 8 animation frame images shared by all instances. */
    private static Bitmap[] frames;

    // ── initialisation ────────────────────────────────────────────────────────

    /**
     * Loads the 8-frame pickup sprite sequence and pre-fills the pool.
     * Must be called once before any call to {@link #spawn}.
     */
    public static void loadFrames() {
        // Frames and both vectors are replaced on each call, so calling again drops active effects
        // and rebuilds a pool of 20.
        frames = new Bitmap[8];
        frames[0] = SpriteCache.getSpriteShared("/gameplay/getpowerup_1.png");
        frames[1] = SpriteCache.getSpriteShared("/gameplay/getpowerup_2.png");
        frames[2] = SpriteCache.getSpriteShared("/gameplay/getpowerup_3.png");
        frames[3] = SpriteCache.getSpriteShared("/gameplay/getpowerup_4.png");
        frames[4] = SpriteCache.getSpriteShared("/gameplay/getpowerup_5.png");
        frames[5] = SpriteCache.getSpriteShared("/gameplay/getpowerup_6.png");
        frames[6] = SpriteCache.getSpriteShared("/gameplay/getpowerup_7.png");
        frames[7] = SpriteCache.getSpriteShared("/gameplay/getpowerup_8.png");
        active = new Vector();
        pool = new Vector();
        for (int i = 0; i < 20; i++) {
            pool.addElement(new PowerUpEffects());
        }
    }

    // ── spawn / recycle ───────────────────────────────────────────────────────

    /**
     * Activates a power-up pickup effect at world position ({@code px},{@code py}).
     *
     * @param px world x
     * @param py world y
     */
    public static void spawn(float px, float py) {
        PowerUpEffects effect;
        // Index 0 reuses the longest-pooled instance. The pool never shrinks, so instances created
        // here remain in it.
        if (pool.size() > 0) {
            effect = (PowerUpEffects) pool.elementAt(0);
            pool.removeElementAt(0);
        } else {
            effect = new PowerUpEffects();
        }
        effect.x = px;
        effect.y = py;
        effect.age = 0;
        active.addElement(effect);
    }

    // ── per-frame update ──────────────────────────────────────────────────────

    /**
     * Advances all active power-up effects; removes those whose age reaches 500.
     *
     * @param dt time elapsed this frame
     */
    public static void update(int dt) {
        // Iterating backwards lets removeElementAt(i) run without skipping the element that shifts
        // into slot i.
        int i = active.size() - 1;
        while (i >= 0) {
            PowerUpEffects effect = (PowerUpEffects) active.elementAt(i);
            // A dt of 500 or more removes a newly spawned effect before it is ever drawn.
            effect.age += dt;
            if (effect.age >= 500) {
                pool.addElement(effect);
                active.removeElementAt(i);
            }
            i--;
        }
    }

    // ── drawing ───────────────────────────────────────────────────────────────

    /**
     * Draws all active power-up effects using {@link Renderer#drawHalfIconAlt}.
     * Frame is derived from the elapsed age.
     */
    public static void draw() {
        int size = active.size();
        for (int i = 0; i < size; i++) {
            PowerUpEffects effect = (PowerUpEffects) active.elementAt(i);
            if (effect.age < 500) {
                // Age maps linearly onto frames at 62.5 per frame; for example, age 375 gives
                // frame 6.
                int frameIdx = (int) (8.0f * (float) effect.age / 500.0f);
                // With age below 500 the index stays under 8. The clamp keeps the frames lookup in
                // bounds regardless.
                if (frameIdx >= 8) {
                    frameIdx = 7;
                }
                Bitmap frame = frames[frameIdx];
                Renderer.drawHalfIconAlt(frame, effect.x, effect.y);
            }
        }
    }

    // ── queries ───────────────────────────────────────────────────────────────

    /**
     * Returns the number of active power-up effects.
     *
     * @return active count
     */
    public static int activeCount() {
        return active.size();
    }

    // ── recycle ───────────────────────────────────────────────────────────────

    /**
     * Recycles all active effects back into the pool.
     */
    public static void recycleActive() {
        // Walking from the end adds effects to the pool in reverse order; removeAllElements then
        // empties the list.
        int size = active.size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                pool.addElement(active.elementAt(i));
            }
            active.removeAllElements();
        }
    }
}
