/*
 * Holds a character's sprite sets and horizontal state. load fetches every bitmap from SpriteCache
 * and then calls reset, so the sprite fields stay null until load has run. setPosition moves and
 * clamps posX and flags movement through moveTimer. The two range checks sort a given X by its
 * distance from posX into an inner band and a surrounding outer band. Those bands are wider when
 * ValueSlots.containsTwo() is true or variant is nonzero, and both checks report false once dead
 * is set.
 */
package dormerix.gameplay;

import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;

/**
 * Thief character with walk and dead sprites and trampoline range checks.
 */
public final class Thief2 {
    
    // Sprites
    protected Bitmap[][] walkFrames = null;
    /**
     * Indexed [row][frame] like walkFrames, with 8 frames per row; null until load.
     */
    protected Bitmap[][] deadFrames;
    protected Bitmap[] bagImages;

    // Trampoline shield sprites
    
    protected Bitmap shieldImage = null;
    
    /**
     * Loaded together with shieldImage in load; null before that.
     */
    protected Bitmap magnetImage;
    
    // Position
    	// Current horizontal position
    public float posX;
    // Previous position (for detecting movement)
    private float prevPosX;
    /**
     * Zeroed by reset; no other code here changes it.
     */
    public int stunTimer;
    public int frame;
    // Variant (different thief types)
    public int variant;
    // Set to 100 whenever the position changes
    public int moveTimer;
    // Death state
    public boolean dead;
    // Movement while LEFT/RIGHT or a screen half is held (px/s, px/s^2)
    public float speed;
    /**
     * Neither speed nor acceleration is set by load or reset, so they keep whatever value callers
     * last gave them.
     */
    public float acceleration;
    
    public Thief2() {
    	bagImages = null;
    }

    /**
     * Loads thief2 sprites
     */
    public final void load() {
        
    	// Row 0 holds the "_L" images and row 1 the "_R" images, 17 frames each, so a valid frame
    	// index is 0..16.
    	walkFrames = new Bitmap[2][17];
        
    	walkFrames[0][0] = SpriteCache.getSpriteShared("/gameplay/thief_L_1.png");
    	walkFrames[0][1] = SpriteCache.getSpriteShared("/gameplay/thief_L_2.png");
    	walkFrames[0][2] = SpriteCache.getSpriteShared("/gameplay/thief_L_3.png");
    	walkFrames[0][3] = SpriteCache.getSpriteShared("/gameplay/thief_L_4.png");
    	walkFrames[0][4] = SpriteCache.getSpriteShared("/gameplay/thief_L_5.png");
    	walkFrames[0][5] = SpriteCache.getSpriteShared("/gameplay/thief_L_6.png");
    	walkFrames[0][6] = SpriteCache.getSpriteShared("/gameplay/thief_L_7.png");
    	walkFrames[0][7] = SpriteCache.getSpriteShared("/gameplay/thief_L_8.png");
    	walkFrames[0][8] = SpriteCache.getSpriteShared("/gameplay/thief_L_9.png");
    	walkFrames[0][9] = SpriteCache.getSpriteShared("/gameplay/thief_L_10.png");
    	walkFrames[0][10] = SpriteCache.getSpriteShared("/gameplay/thief_L_11.png");
    	walkFrames[0][11] = SpriteCache.getSpriteShared("/gameplay/thief_L_12.png");
    	walkFrames[0][12] = SpriteCache.getSpriteShared("/gameplay/thief_L_13.png");
    	walkFrames[0][13] = SpriteCache.getSpriteShared("/gameplay/thief_L_14.png");
    	walkFrames[0][14] = SpriteCache.getSpriteShared("/gameplay/thief_L_15.png");
    	walkFrames[0][15] = SpriteCache.getSpriteShared("/gameplay/thief_L_16.png");
    	walkFrames[0][16] = SpriteCache.getSpriteShared("/gameplay/thief_L_17.png");
    	
    	walkFrames[1][0] = SpriteCache.getSpriteShared("/gameplay/thief_R_1.png");
    	walkFrames[1][1] = SpriteCache.getSpriteShared("/gameplay/thief_R_2.png");
    	walkFrames[1][2] = SpriteCache.getSpriteShared("/gameplay/thief_R_3.png");
    	walkFrames[1][3] = SpriteCache.getSpriteShared("/gameplay/thief_R_4.png");
    	walkFrames[1][4] = SpriteCache.getSpriteShared("/gameplay/thief_R_5.png");
    	walkFrames[1][5] = SpriteCache.getSpriteShared("/gameplay/thief_R_6.png");
    	walkFrames[1][6] = SpriteCache.getSpriteShared("/gameplay/thief_R_7.png");
    	walkFrames[1][7] = SpriteCache.getSpriteShared("/gameplay/thief_R_8.png");
    	walkFrames[1][8] = SpriteCache.getSpriteShared("/gameplay/thief_R_9.png");
    	walkFrames[1][9] = SpriteCache.getSpriteShared("/gameplay/thief_R_10.png");
    	walkFrames[1][10] = SpriteCache.getSpriteShared("/gameplay/thief_R_11.png");
    	walkFrames[1][11] = SpriteCache.getSpriteShared("/gameplay/thief_R_12.png");
    	walkFrames[1][12] = SpriteCache.getSpriteShared("/gameplay/thief_R_13.png");
    	walkFrames[1][13] = SpriteCache.getSpriteShared("/gameplay/thief_R_14.png");
    	walkFrames[1][14] = SpriteCache.getSpriteShared("/gameplay/thief_R_15.png");
    	walkFrames[1][15] = SpriteCache.getSpriteShared("/gameplay/thief_R_16.png");
    	walkFrames[1][16] = SpriteCache.getSpriteShared("/gameplay/thief_R_17.png");
        
    	
    	// Each of the 8 slots in a row is filled with that row's single dead image, so any frame
    	// index 0..7 draws the same bitmap.
    	deadFrames = new Bitmap[2][8];
        
    	deadFrames[0][0] = SpriteCache.getSpriteShared("/gameplay/thief_L_Dead_1.png");
    	deadFrames[0][1] = SpriteCache.getSpriteShared("/gameplay/thief_L_Dead_1.png");
    	deadFrames[0][2] = SpriteCache.getSpriteShared("/gameplay/thief_L_Dead_1.png");
    	deadFrames[0][3] = SpriteCache.getSpriteShared("/gameplay/thief_L_Dead_1.png");
    	deadFrames[0][4] = SpriteCache.getSpriteShared("/gameplay/thief_L_Dead_1.png");
    	deadFrames[0][5] = SpriteCache.getSpriteShared("/gameplay/thief_L_Dead_1.png");
    	deadFrames[0][6] = SpriteCache.getSpriteShared("/gameplay/thief_L_Dead_1.png");
    	deadFrames[0][7] = SpriteCache.getSpriteShared("/gameplay/thief_L_Dead_1.png");

    	deadFrames[1][0] = SpriteCache.getSpriteShared("/gameplay/thief_R_Dead_1.png");
    	deadFrames[1][1] = SpriteCache.getSpriteShared("/gameplay/thief_R_Dead_1.png");
    	deadFrames[1][2] = SpriteCache.getSpriteShared("/gameplay/thief_R_Dead_1.png");
    	deadFrames[1][3] = SpriteCache.getSpriteShared("/gameplay/thief_R_Dead_1.png");
    	deadFrames[1][4] = SpriteCache.getSpriteShared("/gameplay/thief_R_Dead_1.png");
    	deadFrames[1][5] = SpriteCache.getSpriteShared("/gameplay/thief_R_Dead_1.png");
    	deadFrames[1][6] = SpriteCache.getSpriteShared("/gameplay/thief_R_Dead_1.png");
    	deadFrames[1][7] = SpriteCache.getSpriteShared("/gameplay/thief_R_Dead_1.png");
    	
    	// Slots 0..3 hold the bag, its shadow, its dead shadow and its large image, in that order.
    	bagImages = new Bitmap[4];
        
    	bagImages[0] = SpriteCache.getSpriteShared("/gameplay/thief_bag.png");
    	bagImages[1] = SpriteCache.getSpriteShared("/gameplay/thief_bag_shadow.png");
    	bagImages[2] = SpriteCache.getSpriteShared("/gameplay/thief_bag_dead_shadow.png");
    	bagImages[3] = SpriteCache.getSpriteShared("/gameplay/thief_bag_large.png");
    	
    	shieldImage = SpriteCache.getSpriteShared("/gameplay/trampoline_shield.png");
    	magnetImage = SpriteCache.getSpriteShared("/gameplay/trampoline_magnes.png");
        
    	// variant and fallSpeed are set only here, not in reset, so a later reset keeps a variant
    	// chosen after load.
    	variant = 0;
        fallSpeed = 0.0F;
        // Runs last so that posX and the other per-life fields start from known values once the
        // sprites are in place.
        reset();
    }

    /**
     * Resets thief2 to initial state
     */
    public final void reset() {
        // Starting X sits inside the clamp range enforced by setPosition.
        posX = 240.0F;
        // Matching prevPosX to posX means the first setPosition to the same X does not count as
        // movement.
        prevPosX = posX;
        stunTimer = 0;
        frame = 0;
        moveTimer = 0;
        dead = false;
    }

    /**
     * Updates position and movement animation
     */
    public final void setPosition(float targetX) {
        // The previous value is saved before clamping, so movement is judged on the clamped
        // result.
        prevPosX = posX;
        posX = targetX;
        
        // Keeps posX within 120..377.6; for example, a target of 400 becomes 377.6.
        if (posX < 120.0F) {
            posX = 120.0F;
        } else if (posX > 377.6F) {
            posX = 377.6F;
        }
        
        // moveTimer is set only when the clamped position changed. From posX 377.6, a target of
        // 400 clamps back to 377.6 and leaves moveTimer as it was.
        if (posX != prevPosX) {
        	moveTimer = 100;
        }
    }

    /**
     * Checks if the trampoline X position lies in the thief's outer range
     */
    public final boolean isInOuterRange(float trampX) {
        // A dead character never lies in range, whatever the distance.
        if (dead) return false;

        // The wider set adds 10.24 to both bounds, and a nonzero variant adds 15.36 to both bounds
        // of the normal set.
        if (ValueSlots.containsTwo()) {
            // Larger zones
            if (variant == 0) {
                // The outer band is strict on both ends, so a distance exactly equal to either
                // bound is outside it. Example: posX 240 and trampX 300 give a distance of 60,
                // which is inside 61.44 and so belongs to the inner band here.
                if (Math.abs(trampX - posX) < 144.64F && Math.abs(trampX - posX) > 61.440002F) return true;
            } else {
                if (Math.abs(trampX - posX) < 160.0F && Math.abs(trampX - posX)	 > 76.8F) return true;
            }
        } else {
            // Normal zones
            if (variant == 0) {
                // Example: posX 240 and trampX 300 give a distance of 60. That is above 51.2 and
                // below 134.4, so the result is true.
                if (Math.abs(trampX - posX) < 134.4F && Math.abs(trampX - posX) > 51.2F) return true;
            } else {
                if (Math.abs(trampX - posX) < 149.76F && Math.abs(trampX - posX) > 66.56F) return true;
            }
        }
        
        return false;
    }

    /**
     * Checks if the trampoline X position lies in the thief's inner range
     */
    public final boolean isInInnerRange(float trampX) {
        // Shares its bounds with isInOuterRange; the inner band includes its edge, so the two
        // bands never overlap.
        if (dead) return false;

        if (ValueSlots.containsTwo()) {
            // Larger zones
            if (variant == 0) {
                if (Math.abs(trampX - posX) <= 61.440002F) return true;
            } else {
                if (Math.abs(trampX - posX)	 <= 76.8F) return true;
            }
        } else {
            // Normal zones
            if (variant == 0) {
                // Example: a distance of 51.2 returns true here, while isInOuterRange rejects it
                // because its lower bound is strict.
                if (Math.abs(trampX - posX) <= 51.2F) return true;
            } else {
                if (Math.abs(trampX - posX) <= 66.56F) return true;
            }
        }
        
        return false;
    }

    /**
     * Raises fall speed to at least 12
     */
    public final void ensureMinFallSpeed(float baseVelocity) {
        // Only raises fallSpeed and never lowers it; baseVelocity is not read.
        if (fallSpeed < 12.0F) fallSpeed = 12.0F;
    }

	/**
	 * Set to 0 in load and not touched by reset.
	 */
	public float fallSpeed;
}
