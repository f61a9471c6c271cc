package dormerix.gameplay;

import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;
import java.util.Vector;

/**
 * Object pool for the crash animation.
 *
 * <p>The pool starts with 20 instances and grows when empty. Each spawned
 * effect plays an 8-frame sprite sequence until its age reaches 500, then
 * returns to the pool.
 *
 * <p>Frame images are loaded once via {@link #loadFrames()} and shared
 * across all instances.
 */
public final class CrashEffects {

    // ── instance fields ──────────────────────────────────────────────────────

    /** Elapsed time since this effect was spawned. */
    private int age;

    /** World-space horizontal position. */
    private float x;

    /** World-space vertical position. */
    private float y;

    // ── class-level pool state ────────────────────────────────────────────────

    /** List of live {@link CrashEffects} instances. */
    private static Vector active;

    /** Recycle bin for returned {@link CrashEffects} instances. */
    private static Vector pool;

    /** The 8 animation frame images shared by all instances. */
    private static Bitmap[] frames;

    // ── initialisation ────────────────────────────────────────────────────────

    /**
     * Loads the 8-frame crash sprite sequence and pre-fills the pool.
     * Must be called once before any call to {@link #spawn}.
     */
    public static void loadFrames() {
        // Frames and both vectors are replaced on each call, so a second call drops every active
        // effect and rebuilds a pool of 20.
        frames = new Bitmap[8];
        frames[0] = SpriteCache.getSpriteShared("/gameplay/crash_1.png");
        frames[1] = SpriteCache.getSpriteShared("/gameplay/crash_2.png");
        frames[2] = SpriteCache.getSpriteShared("/gameplay/crash_3.png");
        frames[3] = SpriteCache.getSpriteShared("/gameplay/crash_4.png");
        frames[4] = SpriteCache.getSpriteShared("/gameplay/crash_5.png");
        frames[5] = SpriteCache.getSpriteShared("/gameplay/crash_6.png");
        frames[6] = SpriteCache.getSpriteShared("/gameplay/crash_7.png");
        frames[7] = SpriteCache.getSpriteShared("/gameplay/crash_8.png");
        active = new Vector();
        pool = new Vector();
        for (int i = 0; i < 20; i++) {
            pool.addElement(new CrashEffects());
        }
    }

    // ── spawn / recycle ───────────────────────────────────────────────────────

    /**
     * Recycles all currently active effects back into the pool.
     */
    public static void recycleActive() {
        int size = active.size();
        if (size > 0) {
            // Walking from the end adds effects to the pool in reverse order of activation.
            // removeAllElements then empties the list in one step.
            for (int i = size - 1; i >= 0; i--) {
                pool.addElement(active.elementAt(i));
            }
            active.removeAllElements();
        }
    }

    /**
     * Activates a crash animation effect at world position ({@code px},{@code py}).
     * Takes an instance from the pool (or creates a new one if the pool is empty)
     * and adds it to the active list.
     *
     * @param px world x
     * @param py world y
     */
    public static void spawn(float px, float py) {
        CrashEffects effect;
        // Index 0 reuses the longest-pooled instance. The pool never shrinks, so instances created
        // here stay in it after they expire.
        if (pool.size() > 0) {
            effect = (CrashEffects) pool.elementAt(0);
            pool.removeElementAt(0);
        } else {
            effect = new CrashEffects();
        }
        effect.x = px;
        effect.y = py;
        effect.age = 0;
        active.addElement(effect);
    }

    // ── per-frame update ──────────────────────────────────────────────────────

    /**
     * Advances the age of all active effects by {@code dt}.
     * Effects whose age reaches 500 are returned to the pool.
     *
     * @param dt time elapsed this frame
     */
    public static void update(int dt) {
        // Iterating backwards lets removeElementAt(i) run without skipping the element that shifts
        // into slot i.
        int i = active.size() - 1;
        while (i >= 0) {
            CrashEffects effect = (CrashEffects) active.elementAt(i);
            // A dt of 500 or more returns a newly spawned effect on its first update, so it is
            // never drawn.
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
     * Draws all active crash effects using medium-scale icons centred on each
     * effect's position, picking the frame based on elapsed age.
     */
    public static void draw() {
        int size = active.size();
        for (int i = 0; i < size; i++) {
            CrashEffects effect = (CrashEffects) active.elementAt(i);
            if (effect.age < 500) {
                // Age maps linearly onto frames at 62.5 per frame: age 0 gives frame 0, 250 gives
                // 4, and 499 gives 7.
                int frameIdx = (int) (8.0f * (float) effect.age / 500.0f);
                // With age below 500 the index stays under 8. The clamp keeps the frames lookup in
                // bounds regardless.
                if (frameIdx >= 8) {
                    frameIdx = 7;
                }
                Bitmap frame = frames[frameIdx];
                Renderer.drawMediumIconAlt(frame, effect.x, effect.y);
            }
        }
    }

    // ── queries ───────────────────────────────────────────────────────────────

    /**
     * Returns the number of active crash effects.
     * @return active count
     */
    public static int activeCount() {
        return active.size();
    }
}
