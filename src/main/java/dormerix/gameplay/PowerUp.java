/*
 * A falling pickup: init picks a type-specific sprite, a random sideways speed and a gravity,
 * update integrates its flight and checks whether it crosses the catch line at y 670 within the
 * player's inner range, and render draws it. A catch starts a PowerUpSpawner timer or adds money;
 * passing y 710 uncaught ends it. state 1 is in flight and 2 is finished, which
 * PowerUpSpawner.update uses to drop the item.
 */
package dormerix.gameplay;

import dormerix.engine.Random2;
import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;

public final class PowerUp
{
    private Bitmap   _sprite;
    private int      _powerUpType;
    private float    _posX;
    private float    _posY;
    private float    _previousY;
    private float    _velocityX;
    private float    _speedMult;
    private float    _velocityY;
    private float    _gravityMult;
    public  int      state;
    
    public final void init(int powerUpId)
    {
        // Enters above the top edge at y -50 with x offset by Random2.nextInt()%70; vertical speed
        // starts at 0 and only gravity builds it.
        this._posX        = (0 + (Random2.nextInt()%70));
        this._posY        = -50f;
        this._speedMult   = 1f;
        this._velocityX   = (this._speedMult * (80f + (Random2.nextInt()%80)));
        this._velocityY   = 0f;
        this.state        = 1;
        this._powerUpType = powerUpId;
        
        if (this._powerUpType == 0) // shield
        {
            this._gravityMult = 450f + (Random2.nextInt()%200);
            this._sprite = SpriteCache.getSpriteShared("/gameplay/powerup_shield.png");
        }
        else
        if (this._powerUpType == 1) // big size
        {
            this._gravityMult = 575f + (Random2.nextInt()%200);
            this._sprite = SpriteCache.getSpriteShared("/gameplay/powerup_bigsize.png");
        }
        else
        if (this._powerUpType == 2) // magnet
        {
            this._gravityMult = 575f + (Random2.nextInt()%200);
            this._sprite = SpriteCache.getSpriteShared("/gameplay/powerup_magnet.png");
        }
        else
        if (this._powerUpType == 3) // money
        {
            this._gravityMult = 575f + (Random2.nextInt()%200);
            this._sprite = SpriteCache.getSpriteShared("/gameplay/money.png");
        }
    }
    
    public final void update(int dt)
    {
        if ((this.state == 1))
        {
            this._previousY = this._posY;
            this._posX      = this._posX + ((dt / 1000f) * this._velocityX);
            // Velocity is updated before position, so each step already moves with the new speed:
            // at dt 20 ms and gravity 575, vy grows by 11.5 per step and y moves by the updated vy
            // times 0.02.
            this._velocityY = this._velocityY + ((dt / 1000f) * this._gravityMult);
            this._posY      = this._posY + ((dt / 1000f) * this._velocityY);
            
            // Both tests compare the previous and new y, so a catch is checked only on the step
            // that passes 670; after a miss there the item keeps falling until a later step passes
            // 710.
            if ((this._previousY < 670f) && (this._posY > 670f))
            {
                if (GameProgress.getPlayer().isInInnerRange(this._posX))
                {
                    this._posY = 670f;
                    this.state = 2;

                    if (this._powerUpType == 0)
                    {
                        PowerUpSpawner.setTimer(0, 8000);
                    }
                    else
                    if (this._powerUpType == 1)
                    {
                        PowerUpSpawner.setTimer(1, 8000);
                    }
                    else
                    if (this._powerUpType == 2)
                    {
                        // Magnet time is 12000 ms instead of 8000 when any ValueSlots slot holds
                        // 3.
                        if (ValueSlots.containsThree())
                            PowerUpSpawner.setTimer(2, 8000+4000); // 12000
                        else
                            PowerUpSpawner.setTimer(2, 8000);
                    }
                    else
                    if ((this._powerUpType == 3) && (GameProgress.gameOver == false))
                    {
                        GameStats.multiplier++;
                        CareerProgress.totalScore += 1;
                    }
                    PowerUpEffects.spawn(this._posX, this._posY-24f);
                    this.state = 2;
                }
            }
            else
            if ((this._previousY < 710f) && (this._posY > 710f))
            {
                this._posY = 710f;
                this.state = 2;
            }
        }
    }
    
    public final void render()
    {
        Renderer.drawTinyIcon(this._sprite, this._posX, this._posY);
    }
}
