/*
 * Moves one thief through display states: 1 slides in for 500 ms, 2 flies under gravity and
 * bounces off the player at y 630 or 670 until its bounce limit, 3 shows the dead image for 2000
 * ms after reaching y 710, and 4 makes isDone true. setup must run first with a lane of 0 to 2,
 * and its per-type branches cover types 1 to 6. update and render branch on the same state and
 * share the display-time counter, which update resets at each state change; scoring and effects go
 * through GameStats, HitEffect and CrashEffects.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.engine.Random2;
import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;

public final class Thief
{
    private float        _posX;
    private float        _posY;
    private float        _velocityX;
    private float        _velocityY;
    private float        _previousY;
    private int          type;
    private int          _lane;
    private Bitmap       _spriteTex;
    private Bitmap[][]   _introTex;
    private Bitmap[]     _deadTex;
    private float        _bounceTimeOffs;
    private int       _displayTimeAccu;
    private int       _displayState;
    private int          _bounceCount;
    private float        _velocityMult;
    private int    _winWaitTime;
    private float        _inhellHalfSize;
    private float        _maxBounceCount;
    
    /**
     * Per-lane tables indexed by the lane given to setup: the intro arrays hold where the slide-in
     * starts, the start arrays where flight begins.
     */
    private static float[] startY = new float[]{ 101.111115f, 270f, 438.8889f };
    private static float[] introX = new float[]{ -70f, -70f, -70f };
    private static float[] introY = new float[]{ 88.33334f,257.22223f,426.1111f };
    private static float[] startX = new float[]{ 73.56436f, 59.30693f, 54.55445f };
    /**
     * Score per type for a thief that reaches its bounce limit; index 0 is not reached by types 1
     * to 6.
     */
    private static int[] moneyValue    = new int[]   { 0, 100, 150, 200, 100, 150, 200 };
    
    public final void setup(int fantType, int lane)
    {
        this._posX = startX[lane];
        this._posY = startY[lane];
        // The intro coordinates, assigned last, are the ones in effect during display state 1.
        this._posX = introX[lane];
        this._posY = introY[lane];
        this._displayState  = 1;
        this._displayTimeAccu = 0;
        this._bounceCount = 0;
        
        this.type = fantType;
        this._lane = lane;
        // Rows are indexed by lane and each row repeats one image, so the frame cycling in render
        // shows a single picture per lane.
        this._introTex = new Bitmap[3][4];
        this._introTex[0][0] = SpriteCache.getSpriteShared("/gameplay/thief_T_1.png");
        this._introTex[0][1] = SpriteCache.getSpriteShared("/gameplay/thief_T_1.png");
        this._introTex[0][2] = SpriteCache.getSpriteShared("/gameplay/thief_T_1.png");
        this._introTex[0][3] = SpriteCache.getSpriteShared("/gameplay/thief_T_1.png");
        this._introTex[1][0] = SpriteCache.getSpriteShared("/gameplay/thief_T_2.png");
        this._introTex[1][1] = SpriteCache.getSpriteShared("/gameplay/thief_T_2.png");
        this._introTex[1][2] = SpriteCache.getSpriteShared("/gameplay/thief_T_2.png");
        this._introTex[1][3] = SpriteCache.getSpriteShared("/gameplay/thief_T_2.png");
        this._introTex[2][0] = SpriteCache.getSpriteShared("/gameplay/thief_T_3.png");
        this._introTex[2][1] = SpriteCache.getSpriteShared("/gameplay/thief_T_3.png");
        this._introTex[2][2] = SpriteCache.getSpriteShared("/gameplay/thief_T_3.png");
        this._introTex[2][3] = SpriteCache.getSpriteShared("/gameplay/thief_T_3.png");
        // Body and dead sprite names combine the world number (worldIndex+1) with the type.
        this._spriteTex = SpriteCache.getSpriteShared("/gameplay/fant_"+(GameProgress.worldIndex+1)+"_"+this.type+".png");
        String dieTexName = "/gameplay/fant_"+(GameProgress.worldIndex+1)+"_"+this.type+"_dead.png";
        this._deadTex = new Bitmap[8];
        for (int i = 0; i < 8; i++)
          this._deadTex[i] = SpriteCache.getSpriteShared(dieTexName);

        // Each type sets a launch speed, a gravity (_velocityMult), the half height used against
        // the collision lines, and how many catches at y 670 end its run: types 1 and 4 one, 2 and
        // 5 two, 3 and 6 three.
        if (this.type == 1)
        {
            this._velocityX      = 80f + (Random2.nextInt()%100);
            this._velocityY      = -(400f + (Random2.nextInt()%200));
            this._velocityMult   = 1200f + (Random2.nextInt()%200);
            this._inhellHalfSize = 60f;
            this._bounceTimeOffs = 0f;
            this._maxBounceCount = 1f;
        }
        else
        if (this.type == 2)
        {
            this._velocityX      = 80f+  (Random2.nextInt()%100);
            this._velocityY      = -(400f+ (Random2.nextInt()%200));
            this._velocityMult   = 1200f+ (Random2.nextInt()%200);
            this._inhellHalfSize = 32f;
            this._bounceTimeOffs = 0f;
            this._maxBounceCount = 2f;
        }
        else
        if (this.type == 3)
        {
            this._velocityX      = 80f + (Random2.nextInt()%100);
            this._velocityY      = -(400f + (Random2.nextInt()%200));
            this._velocityMult   = 1200f + (Random2.nextInt()%200);
            this._inhellHalfSize = 30f;
            this._bounceTimeOffs = 0f;
            this._maxBounceCount = 3f;
        }
        else
        if (this.type == 4)
        {
            this._velocityX      = 80f + (Random2.nextInt()%100);
            this._velocityY      = -(400f + (Random2.nextInt()%200));
            this._velocityMult   = 1200f + (Random2.nextInt()%200);
            this._inhellHalfSize = 45f;
            this._bounceTimeOffs = 0f;
            this._maxBounceCount = 1f;
        }
        else
        if (this.type == 5)
        {
            this._velocityX      = 85f + (Random2.nextInt()%100);
            this._velocityY      = -(400f + (Random2.nextInt()%200));
            this._velocityMult   = 1200f + (Random2.nextInt()%250);
            this._inhellHalfSize = 45f;
            this._bounceTimeOffs = 0f;
            this._maxBounceCount = 2f;
        }
        else
        if (this.type == 6)
        {
            this._velocityX      = 90f + (Random2.nextInt()%100);
            this._velocityY      = -(400f + (Random2.nextInt()%200));
            this._velocityMult   = 1200f + (Random2.nextInt()%250);
            this._inhellHalfSize = 45f;
            this._bounceTimeOffs = 0f;
            this._maxBounceCount = 3f;
        }
    }

    protected final void update(int gameTime)
    {
        this._displayTimeAccu += gameTime;
        if (this._displayState == 1)
        {
            // Slides 100 units right over 500 ms, e.g. 250 ms in lane 0 gives -70+50 = -20; at 500
            // ms it jumps to the lane's flight start, which lies further right than where the
            // slide ended.
            this._posX = this.introX[this._lane] + (100f * this._displayTimeAccu / 500f);
            this._posY = this.introY[this._lane];
            if (this._displayTimeAccu >= 500)
            {
                this._posX = startX[this._lane];
                this._posY = startY[this._lane];
                this._displayState  = 2;
                this._displayTimeAccu = 0;
            }
        }
        else
        if (this._displayState == 2)
        {
            if (this.type == 1)
                this._bounceTimeOffs += (4f * gameTime / 1000f);
            else if (this.type == 2)
                this._bounceTimeOffs += (5f * gameTime / 1000f);
            else if (this.type == 3)
                this._bounceTimeOffs += (6f * gameTime / 1000f);
            else if (this.type == 4)
                this._bounceTimeOffs += (8f * gameTime / 1000f);
            else if (this.type == 5)
                this._bounceTimeOffs += (7f * gameTime / 1000f);
            else if (this.type == 6)
                this._bounceTimeOffs += (6f * gameTime / 1000f);
            
            this._previousY = this._posY;
            this._posX      = this._posX + ((gameTime / 1000f) * this._velocityX);
            // Same integration as PowerUp, velocity first and then position, with _velocityMult as
            // gravity.
            this._velocityY = this._velocityY + ((gameTime / 1000f) * this._velocityMult);
            this._posY      = this._posY + ((gameTime / 1000f) * this._velocityY);
            // magnet pulls a falling thief toward the player
            if ((this._previousY < this._posY) && (PowerUpSpawner.hasMagnet()))
            {
                if (this._bounceCount < this._maxBounceCount)
                {
                    float dx = Math.abs(GameProgress.getPlayer().posX-this._posX);
                    float step  = (dx)*(Math.abs((this._velocityY * (gameTime / 1000f)))/Math.abs(670f - (this._posY - (this._velocityY * (gameTime / 1000f)))));
                    if (step > (this._velocityY * (gameTime / 1000f)))
                        step = (this._velocityY * (gameTime / 1000f));
                    if (GameProgress.getPlayer().posX > this._posX)
                        this._posX += step;
                    else
                        this._posX -= step;
                }
            }
            // test for collision with the upper hit zone
            if ((this._previousY+this._inhellHalfSize < 630f) && (this._posY+this._inhellHalfSize >= 630f))
            {
                if (GameProgress.getPlayer().isInOuterRange(this._posX))
                {
                    this._posY     = 630f-this._inhellHalfSize;
                    this._velocityY = Math.abs(this._velocityY);
                    this._velocityY = -(650f + (Random2.nextInt()%350));
                    this._velocityX = -10f + (Random2.nextInt()%20);
                    GameProgress.getPlayer().ensureMinFallSpeed(12f);
                    HitEffect.spawn(this._posX, this._posY, 1);
                }
            }
            else
            if ((this._previousY+this._inhellHalfSize < 670f) && (this._posY+this._inhellHalfSize >= 670f))
            {
                if (GameProgress.getPlayer().isInInnerRange(this._posX))
                {
                    this._posY     = 670f-this._inhellHalfSize;
                    this._bounceCount++;
                    // Reaching the type's bounce limit throws the thief rightward, faster from the
                    // left half of the screen, and credits the slot count, lives, ammo and,
                    // outside game modes 1 and 2, the type's score.
                    if (this._bounceCount >= this._maxBounceCount)
                    {
                        this._velocityY = Math.abs(this._velocityY);
                        if (this._posX > Game.screenWidth/2)
                        {
                            this._velocityX = 450f + (Random2.nextInt()%100);
                            this._velocityY = -(550f + (Random2.nextInt()%300));
                        }
                        else
                        {
                            this._velocityX = 650f + (Random2.nextInt()%200);
                            this._velocityY = -(650f + (Random2.nextInt()%300));
                        }
                        GameStats.slotCounts[this.type] += 1;
                        GameStats.lives  += 1;
                        GameStats.ammo++;
                        if ((GameProgress.gameMode != 1) && (GameProgress.gameMode != 2))
                            GameStats.addScore(moneyValue[this.type]);
                    }
                    else
                    {
                        this._velocityY = Math.abs(this._velocityY);
                        this._velocityY = -(650f + (Random2.nextInt()%350));
                        this._velocityX = -25f + (Random2.nextInt()%50);
                    }
                    GameProgress.getPlayer().ensureMinFallSpeed(12f);
                    // In game mode 2 each catch also raises the combo unless the game is over; the
                    // hit effect appears on the player at y 670.
                    if (GameProgress.getPlayer().isInInnerRange(this._posX))
                    {
                        if ((GameProgress.gameMode == 2) && (GameProgress.gameOver == false))
                            GameStats.combo++;
                        HitEffect.spawn(GameProgress.getPlayer().posX, 670f, 1);
                    }
                    else
                    {
                        if ((GameProgress.gameMode == 2) && (GameProgress.gameOver == false))
                            GameStats.combo++;
                        HitEffect.spawn(GameProgress.getPlayer().posX, 670f, 0);
                    }
                }
            }
            else if (this._posY+this._inhellHalfSize >= 710f)
            {
                if (GameProgress.gameMode == 2)
                    if (this._bounceCount < this._maxBounceCount)
                        GameProgress.setCompleted(false);
                this._posY = 710f-this._inhellHalfSize;
                this._displayState  = 3;
                this._displayTimeAccu = 0;
                this._winWaitTime      = 2000;
                // The result is discarded but the call still advances Random2, so later random
                // values depend on it.
                Random2.nextInt();
                // crash effect where the thief landed
                CrashEffects.spawn(this._posX, this._posY);
                // Each landing adds to GameStats.shield and then empties the ammo count built up
                // by finished bounces.
                GameStats.shield++;
                // reset ammo number
                GameStats.ammo = 0;
            }
        }
        else if (this._displayState == 3)
        {
            this._bounceTimeOffs = 0f;
            // The display-time counter keeps growing here and drives the dead-image frame in
            // render; the thief reports done once more than 2000 ms have passed.
            this._winWaitTime -= gameTime;
            if (this._winWaitTime < 0)
            {
              this._displayState = 4;
              this._displayTimeAccu = 0;
            }
        }
    }
    
    public final boolean isDone()
    {
        if (this._displayState == 4) return true;
        return false;
    }
    
    public final void render()
    {
        if (this._displayState == 1)
        {
            // Eight frame steps over 500 ms wrapped to four indices, so the intro cycles twice:
            // 300 ms gives 4.8, frame 4, wrapped to 0.
            int frame = (int)(8f * this._displayTimeAccu / 500f);
            frame = frame % 4;
            Renderer.drawIfVisible(this._introTex[this._lane][frame], this._posX, this._posY, 1f);
        }
        else
        if (this._displayState == 2)
        {
            float offs = this.introY[this._lane];
            // The intro's last frame stays at the slide's end point and fades over the first 500
            // ms of flight: at 250 ms the last argument is 0.5, at 500 ms and later 0.
            float alpha = (this._displayTimeAccu / 500f);
            if (alpha > 1f) alpha = 1f;
            Renderer.drawIfVisible(this._introTex[this._lane][3], (this.introX[this._lane]+100f), offs, 1f-alpha);
            Renderer.drawIcon64(this._spriteTex, this._posX, this._posY);
        } else if (this._displayState == 3)
        {
             // One dead frame every 62 ms, held at the eighth from 434 ms on; e.g. 300 ms gives
             // index 4.
             int index = this._displayTimeAccu / 62;
            if (index > 7)
                index = 7;
            Bitmap deadFrame = this._deadTex[index];
            Renderer.drawIcon64(deadFrame, this._posX, this._posY);
        }
    }
}
