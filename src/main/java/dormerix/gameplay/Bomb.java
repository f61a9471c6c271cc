/*
 * Simulates one falling bomb as a state machine. State 0 waits out delay while draw blinks a
 * warning indicator, state 1 falls under a per-bomb gravity, and state 2 is finished, so
 * BombSpawner removes it. While falling, each update compares the bomb's previous and current
 * bottom edge (y + 36) against two lines. Crossing 630 inside GameProgress's outer range bounces
 * the bomb back up. Crossing 670 inside the inner range is a hit. A hit either ends the game in
 * the current mode with explosions, or is absorbed and counted by an active shield. Reaching y 710
 * also finishes the bomb. init must run before update and draw to set gravity and load the
 * sprites.
 */
package dormerix.gameplay;

public final class Bomb
{       
    public float x;
    public float y;
    /**
     * Holds the y from before this frame's move. Comparing it with the new y catches a line
     * crossed in a single large step.
     */
    private float prevY;
    public float vy;
    public float vx;
    public int state;
    /**
     * Milliseconds spent in state 0. The drop starts once this reaches delay.
     */
    public int elapsed;
    public int delay;
    private dormerix.graphics.Bitmap indicatorSprite;
    private dormerix.graphics.Bitmap bombSprite;
    /**
     * Java's % keeps the sign of the dividend, so the value lies between 601 and 799 if
     * Random2.nextInt can return negatives, or between 700 and 799 if it cannot.
     */
    private float gravity;    
    private ExplodeEffects effect = null;
    
    public final void init()
    {
        gravity = 700.f + dormerix.engine.Random2.nextInt() % 100;
        indicatorSprite = dormerix.graphics.SpriteCache.getSpriteShared("/gameplay/bomb_indicator.png");
        bombSprite = dormerix.graphics.SpriteCache.getSpriteShared("/gameplay/bomb.png");
        effect = null;
    }
    
    public final void update(int deltaTime)
    {
        //waiting for the drop
        if (state == 0)
        {
            elapsed += deltaTime;
            if (elapsed >= delay)
            {
                state = 1;
                // The fall always starts from 100 pixels above the top, whatever y held while
                // waiting.
                y = -100.f;
            }
        }
        
        //falling
        if (state == 1)
        {
            prevY = y;

            //accelerated movement update for bomb
            float deltaTimeInSeconds = deltaTime / 1000.f;
            vy += gravity * deltaTimeInSeconds;
            y += vy * deltaTimeInSeconds;
            x += vx * deltaTimeInSeconds;
            
            //prev y + h < bus platform level <= current y + h
            if ((prevY + 36) < 630 && (y + 36) >= 630)
            {
                if (GameProgress.getInstance().isInOuterRange(x))
                {
                    // The bottom edge is snapped onto the 630 line, and an upward speed replaces
                    // vy, so the bomb leaves the line on the next frame.
                    y = 630 - 36.f;
                    vy = Math.abs(vy);
                    
                    //bounce off
                    vy = -(350 + (dormerix.engine.Random2.nextInt() % 350));
                    vx = -50.f + (dormerix.engine.Random2.nextInt() % 100);
                    GameProgress.getInstance().ensureMinFallSpeed(12.f);
                    HitEffect.spawn(x,y, 1);                    
                }
            } // prev y + h < bus rover top side <= current y + h
            else if ((prevY + 36) < (630 + 40) && (y + 36) >= (630 + 40))
            {
                if (GameProgress.getInstance().isInInnerRange(x))
                {
                    y = (630 + 40);

                    //disable bomb
                    state = 2;                                        

                    if (!PowerUpSpawner.hasShield())
                    {
                        ExplodeEffects.spawn(x, y - 36, true, 0);                                                
                        CrashEffects.spawn(x, y - 36);
                        // Four more explosions go off 300, 600, 900 and 1200 ms later, each at a
                        // random offset around the impact. The check on the random remainder picks
                        // large or small for each one.
                        for (int i = 1; i <= 4; ++i)
                        {
                            float randomDist = -40 + (dormerix.engine.Random2.nextInt() % 80);
                            float randomHeight  = -40 + (dormerix.engine.Random2.nextInt() % 80);
                            boolean large = true;

                            if (((dormerix.engine.Random2.nextInt()) % 100) > 50)
                            {
                                large = false;
                            }
                            
                            ExplodeEffects.spawn(x + randomDist, y - 18.f + randomHeight, large, i * 300);                            
                        }
                        
                        //end the game in the current mode
                        if (GameProgress.gameMode == 3)
                        {
                            GameProgress.endBombRun(true);
                        }
                        else if (GameProgress.gameMode == 4)
                        {
                            GameProgress.endEndless(true);
                        }
                        else if (GameProgress.gameMode == 1)
                        {
                            GameProgress.endRace(true);
                        }
                        else if (GameProgress.gameMode == 2)
                        {
                            GameProgress.endChallenge(false);
                        }
                        else
                        {
                            GameProgress.endCareer(true);
                        }

                        // Zeroing speed and acceleration stops the run's motion once the game has
                        // ended.
                        GameProgress.getInstance().dead = true;
                        GameProgress.getInstance().speed = 0;
                        GameProgress.getInstance().acceleration = 0;
                    }
                    else
                    {
                        //count the hits taken by the shield
                        PowerUpSpawner.shieldHits += 1;
                        //if we have 4 cells, dont reset time
                        if (ValueSlots.containsFour() && PowerUpSpawner.shieldHits < 3)
                        {
                        }
                        else
                        {
                            PowerUpSpawner.clearShieldTimer(0);
                        }
                    }
                }
            }
            
            

            //screen bottom, remove bomb
            if (y >= 710)
            {
                // The bomb is clamped to the bottom line and finished. Only in mode 3, and only
                // while the game is not over, does each bomb that reaches the bottom add one
                // bonus.
                y = 710.f;
                state = 2;
                ExplodeEffects.spawn(x, y,false,0);

                //bonus
                if (GameProgress.gameMode == 3 && !GameProgress.gameOver)
                {
                    GameStats.bonus++;
                }
            }
        }
    }
    
    public final void draw()
    {
        if (state == 0)
        {
            //blink the indicator shortly before the drop
            int timeLeft = delay - elapsed;
            // The indicator is visible for 150 ms of every 300 during the last 1200 ms of the
            // wait. For example, with delay 1500, elapsed 400 gives timeLeft 1100 and 1100 % 300 =
            // 200, so it is hidden. elapsed 500 gives 1000 % 300 = 100, so it is shown.
            if (timeLeft <= 1200 && (timeLeft % 300) < 150)
            {
                // The warning is drawn at a fixed height of 36 at the bomb's x, not at its y.
                dormerix.gameplay.Renderer.drawSmallIcon(indicatorSprite, x, 36.f);
            }
        }
        else
        {
            if (effect == null)
            {
                dormerix.gameplay.Renderer.drawSmallIcon(bombSprite, x, y);
            }
        }
    }
}
