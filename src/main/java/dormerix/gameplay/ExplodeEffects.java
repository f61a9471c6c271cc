package dormerix.gameplay;

import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;
import java.util.Vector;

/**
 * Object pool for the explosion animation.
 *
 * <p>The pool starts with 20 instances and grows when empty. Each effect
 * waits out an optional delay, then plays an 8-frame sprite sequence until
 * its age reaches 500 and returns to the pool.
 *
 * <p>Frame images are loaded once via {@link #loadFrames()} and shared
 * across all instances.
 */
public final class ExplodeEffects {

    // ── instance fields ──────────────────────────────────────────────────────

    /** Current age of this explosion animation. */
    private int age;

    /** Remaining delay before the animation starts. */
    private int delay;

    /** {@code true} to draw with the large icon, else with the medium icon. */
    private boolean large;

    /** World-space horizontal position. */
    private float x;

    /** World-space vertical position. */
    private float y;

    // ── class-level pool state ────────────────────────────────────────────────

    /** Live explosion effects currently active. */
    private static Vector elements;

    /** Recycle bin for completed instances. */
    private static Vector poolVector;

    /** The 8 animation frame images shared by all instances. */
    private static Bitmap[] explodeFrames;

    // ── initialisation ────────────────────────────────────────────────────────

    /**
     * Loads the 8-frame explode sprite sequence and pre-fills the pool.
     * Must be called once before any call to {@link #spawn}.
     */
    public static void loadFrames() {
        // Frames and both vectors are replaced on each call, so calling again drops active
        // explosions and rebuilds a pool of 20.
        explodeFrames = new Bitmap[8];
        explodeFrames[0] = SpriteCache.getSpriteShared("/gameplay/explode_1.png");
        explodeFrames[1] = SpriteCache.getSpriteShared("/gameplay/explode_2.png");
        explodeFrames[2] = SpriteCache.getSpriteShared("/gameplay/explode_3.png");
        explodeFrames[3] = SpriteCache.getSpriteShared("/gameplay/explode_4.png");
        explodeFrames[4] = SpriteCache.getSpriteShared("/gameplay/explode_5.png");
        explodeFrames[5] = SpriteCache.getSpriteShared("/gameplay/explode_6.png");
        explodeFrames[6] = SpriteCache.getSpriteShared("/gameplay/explode_7.png");
        explodeFrames[7] = SpriteCache.getSpriteShared("/gameplay/explode_8.png");
        elements = new Vector();
        poolVector = new Vector();
        for (int i = 0; i < 20; i++) {
            poolVector.addElement(new ExplodeEffects());
        }
    }

    // ── spawn / recycle ───────────────────────────────────────────────────────

    /**
     * Recycles all currently active explosions back into the pool.
     */
    public static void recycleActive() {
        int size = elements.size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                poolVector.addElement(elements.elementAt(i));
            }
            elements.removeAllElements();
        }
    }

    /**
     * Activates an explosion effect at world position ({@code px},{@code py})
     * after a delay of {@code delayMs}.
     *
     * @param px      world x
     * @param py      world y
     * @param large   {@code true} to draw with the large icon
     * @param delayMs delay before animation begins
     */
    public static void spawn(float px, float py, boolean large, int delayMs) {
        ExplodeEffects effect;
        // Index 0 reuses the longest-pooled instance. Every field is reassigned below because
        // recycled instances keep the previous explosion's values.
        if (poolVector.size() > 0) {
            effect = (ExplodeEffects) poolVector.elementAt(0);
            poolVector.removeElementAt(0);
        } else {
            effect = new ExplodeEffects();
        }
        effect.large = large;
        effect.x = px;
        effect.y = py;
        effect.age = 0;
        // A delay of 0 or less starts the animation on the first update.
        effect.delay = delayMs;
        elements.addElement(effect);
    }

    // ── per-frame update ──────────────────────────────────────────────────────

    /**
     * Advances all active explosion effects.
     * <ul>
     *   <li>While {@code delay > 0}: counts down the delay.</li>
     *   <li>After the delay expires: accumulates {@code age} until 500
     *       is reached, then returns the instance to the pool.</li>
     * </ul>
     *
     * @param dt time elapsed this frame
     */
    public static void update(int dt) {
        // Iterating backwards lets removeElementAt(i) run without skipping the element that shifts
        // into slot i.
        int i = elements.size() - 1;
        while (i >= 0) {
            ExplodeEffects effect = (ExplodeEffects) elements.elementAt(i);
            // On the update where delay drops to zero or below, age does not advance, and the
            // overshoot is not carried into age. For example, delay 30 with dt 16 becomes 14, then
            // -2, and age starts counting on the third update.
            if (effect.delay > 0) {
                effect.delay -= dt;
            } else {
                effect.age += dt;
            }
            // Only age can trigger removal, and it stays 0 while delay is positive. A delayed
            // effect therefore remains active until its delay has run out.
            if (effect.age >= 500) {
                poolVector.addElement(effect);
                elements.removeElementAt(i);
            }
            i--;
        }
    }

    // ── drawing ───────────────────────────────────────────────────────────────

    /**
     * Draws all active (non-delayed) explosion effects, using
     * {@link Renderer#drawLargeIcon} when {@code large} is set and
     * {@link Renderer#drawMediumIcon} otherwise.
     * Frame index is derived from the elapsed age.
     */
    public static void draw() {
        int size = elements.size();
        for (int i = 0; i < size; i++) {
            ExplodeEffects effect = (ExplodeEffects) elements.elementAt(i);
            // Delayed effects are in the list but not drawn. Age maps onto frames as in
            // CrashEffects; for example, age 125 gives frame 2.
            if (effect.delay <= 0 && effect.age < 500) {
                int frameIdx = (int) (8.0f * (float) effect.age / 500.0f);
                if (frameIdx >= 8) {
                    frameIdx = 7;
                }
                Bitmap frame = explodeFrames[frameIdx];
                // large selects the 123-unit offset, otherwise the 82-unit offset, so each frame
                // is centred on (x, y) for its size.
                if (effect.large) {
                    Renderer.drawLargeIcon(frame, effect.x, effect.y);
                } else {
                    Renderer.drawMediumIcon(frame, effect.x, effect.y);
                }
            }
        }
    }

    // ── queries ───────────────────────────────────────────────────────────────

    /**
     * Returns the number of active explosion effects (including delayed ones).
     *
     * @return active count
     */
    public static int activeCount() {
        return elements.size();
    }
}
