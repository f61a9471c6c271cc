package dormerix.gameplay;

import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;
import java.util.Vector;

/**
 * Single trail effect sprite with animated opacity
 */
public final class TrailEffect {
    
	/**
	 * Both vectors stay null until init(). Calling releaseAll(), update() or render() before
	 * init() throws NullPointerException.
	 */
	private static Vector pooledTrails = null;
    private static Vector activeTrails = null; // Vector<TrailEffect>
    private static Bitmap[] trailImages;
    
    private float alpha;
    private int life;

    /**
     * Returns all active trails to the pool
     */
    public static void releaseAll() {
        int activeCount = activeTrails.size();
        
        if (activeCount > 0) {
            // re-pool them
            for (int i = activeCount - 1; i >= 0; i--) {
                pooledTrails.addElement(activeTrails.elementAt(i));
            }

            activeTrails.removeAllElements();
        }
    }

    /**
     * Initializes trail effect system and object pool
     */
    public static void init() {
        trailImages = new Bitmap[2];
        trailImages[0] = SpriteCache.getSpriteShared("/gameplay/trail.png");
        trailImages[1] = SpriteCache.getSpriteShared("/gameplay/trail2.png");
        
        activeTrails = new Vector();
        pooledTrails = new Vector();
        // Pre-allocate 200 trail effects for pooling
        for (int i = 0; i < 200; i++) {
            pooledTrails.addElement(new TrailEffect());
        }
    }

    /**
     * Updates trail alpha based on remaining lifetime
     */
	public static void update(int elapsed) {
        int activeCount = activeTrails.size();
        
        // Walks backwards so that removeElementAt(i) only shifts elements that have already been
        // visited.
        for (int i = activeCount - 1; i >= 0; i--) {
            TrailEffect effect = (TrailEffect) activeTrails.elementAt(i);
            
            effect.life -= elapsed;
            // A life of exactly 0 keeps the trail active for one more update; it is removed only
            // once life is below zero.
            if (effect.life < 0) {
            	effect.alpha = 0.0F;
            } else {
            	effect.alpha = effect.life / 0.0F;
            	effect.alpha *= 0.25F;
            }

            if (effect.life < 0) {
            	pooledTrails.addElement(effect);
                activeTrails.removeElementAt(i);
            }
        }
    }

    /**
     * Walks over the active trails without drawing anything
     */
     public static void render() {
        int effectCount = activeTrails.size();
        
        for (int i = 0; i < effectCount; i++) {
            activeTrails.elementAt(i);
        }
    }
}
