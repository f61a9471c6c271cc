package dormerix.gameplay;

import java.util.Vector;

/**
 * Pooled particles whose offset grows linearly over their lifetime.
 *
 * Pool of 32 particles. Lifetime: 300.
 */
public final class Particles {

    // --- Instance fields ---

    /** Maximum horizontal offset from origin. */
    private float maxOffsetX = 10.0f;

    /** Maximum vertical offset from origin. */
    private float maxOffsetY = 10.0f;

    /** Current horizontal offset. */
    private float offsetX;

    /** Current vertical offset. */
    private float offsetY;

    /** Age. Set to 1000000 when expired. */
    private int age = 1000000;

    /** Lifetime: 300. */
    private int lifetime = 300;

    // --- Pool ---

    private static Vector pool = null;
    private static Vector active = null;

    // --- Initialization ---

    /**
     * Pre-allocates 32 particles into pool.
     */
    public static void init() {
        pool = new Vector();
        active = new Vector();
        // The pool is fixed at 32 instances; nothing here creates more.
        for (int i = 0; i < 32; i++) {
            Particles p = new Particles();
            pool.addElement(p);
        }
    }

    /**
     * Recycle active particles back to pool.
     */
    public static void recycleActive() {
        int size = active.size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                pool.addElement(active.elementAt(i));
            }
            active.removeAllElements();
        }
    }

    // --- Update ---

    /**
     * Updates all active particles. Offsets grow with the fraction of the
     * lifetime elapsed; expired particles return to the pool.
     *
     * @param deltaTime elapsed time
     */
    public static void update(int deltaTime) {
        int size = active.size();
        int i = size - 1;
        // Iterating backwards lets removeElementAt(i) run without skipping the element that shifts
        // into slot i.
        while (i >= 0) {
            Particles p = (Particles) active.elementAt(i);
            // A particle whose age is below zero keeps its offsets unchanged until its age reaches
            // 0.
            p.age += deltaTime;

            if (p.age >= 0) {
                // Past 300, age jumps to the 1000000 sentinel, so the particle returns to the pool
                // within this same update.
                if (p.age > p.lifetime) {
                    p.age = 1000000;
                } else {
                    // spread proportionally to the elapsed fraction
                    float fraction = (float) p.age / (float) p.lifetime;
                    p.offsetX = 0.0f + fraction * p.maxOffsetX;
                    p.offsetY = 0.0f + fraction * p.maxOffsetY;
                }
            }

            // Expired: move back to pool
            if (p.age >= 1000000) {
                active.removeElementAt(i);
                pool.addElement(p);
            }
            i--;
        }
    }

    // --- Render ---

    /**
     * Visits every active particle; nothing is drawn.
     */
    public static void sweepActive() {
        int size = active.size();
        int i = size - 1;
        while (i >= 0) {
            active.elementAt(i);
            i--;
        }
    }
}
