/*
 * Owns the list of live Bomb objects and spawns waves of them on a timer. update first advances
 * every bomb and drops those that reached state 2. Then, unless the game is over, it adds time
 * toward nextBombAt. When that is reached, it spawns a wave whose size grows with spawnCount: 1
 * bomb for waves 0–4, 2 for 5–11, 3 for 12–19, 4 for 20–29, 5 for 30–39, then 6. It then picks the
 * next interval. Bombs within a wave get delays staggered upward from 1500 ms, so they drop one
 * after another. reset must run before update, count, clear or drawAll, because bombs starts out
 * null.
 */
package dormerix.gameplay;

import java.util.Vector;

public final class BombSpawner
{
    private static Vector bombs = null;
    private static int nextBombAt;
    private static int elapsed;
    private static int spawnCount;
    
    /**
     * The wave interval in milliseconds before its random extra. A new value from setBaseInterval
     * takes effect at the next reset, clear or wave.
     */
    private static int baseInterval = 15000;
    
    public static void setBaseInterval(int interval)
    {
        baseInterval = interval;
    }
    
    public static void reset()
    {
        bombs = new Vector();
        
        elapsed = 0;
        nextBombAt = baseInterval;
        spawnCount = 0;
    }
    
    public static void setNextBombAt(int nextBombAt_)
    {
        nextBombAt = nextBombAt_;
    }
    
    /**
     * Unlike reset, clear keeps elapsed, so time already counted carries over toward the restored
     * nextBombAt.
     */
    public static void clear()
    {
        bombs.removeAllElements();
        
        spawnCount = 0;

        nextBombAt = baseInterval;
    }
    
    public static void setSpawnCount(int spawnCount_)
    {
        spawnCount = spawnCount_;
    }
    
    public static int count()
    {
        return bombs.size();
    }
    
    public static void update(int deltaTime)
    {
        int size = bombs.size();
        
        //should iterate backwards
        for (int i = size - 1; i >= 0; --i)
        {
            Bomb bomb = (Bomb)bombs.elementAt(i);
            bomb.update(deltaTime);
            if (bomb.state == 2)
            {
                bombs.removeElementAt(i);                
            }
        }
        
        // After game over, bombs already in flight keep updating, but elapsed stops and no new
        // waves spawn.
        if (GameProgress.gameOver) return;
        
        elapsed += deltaTime;
        //spawn a bigger wave the more waves have already come
        if (elapsed >= nextBombAt)
        {
            if (spawnCount < 5)
            {
                // Lane is 1 plus a remainder of 9. For a non-negative random value this gives
                // lanes 1 to 9, which map to x 48 to 432.
                int lane = 1 + (dormerix.engine.Random2.nextInt() % 9);

                spawnBomb(lane * 48, 1500);
                
                nextBombAt = baseInterval;
                // For example, a baseInterval of 15000 and a remainder of 3200 schedule the next
                // wave after 18200 ms.
                nextBombAt += dormerix.engine.Random2.nextInt() % 5000;
                
                spawnCount++;
            }
            else if (spawnCount < 12)
            {
                int lane1 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                int lane2 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                //keep the two lanes apart
                if (lane2 == lane1)
                {
                    ++lane2;
                    if (lane2 > 9)
                    {
                        lane2 = 1;
                    }
                }
                
                spawnBomb(lane1 * 48, 1500);
                spawnBomb(lane2 * 48, 2000);
                
                nextBombAt = baseInterval;
                nextBombAt += dormerix.engine.Random2.nextInt() % 5000;
                
                spawnCount++;
            }
            else if (spawnCount < 20)
            {
                int lane1 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                // These are fixed offsets from lane1. For example, lane1 4 gives lane2 1 + 6 % 9 =
                // 7 and lane3 1 + 10 % 9 = 2.
                int lane2 = 1 + ((lane1 + 2) % 9);
                
                int lane3 = 1 + ((lane1 + 6) % 9);
                
                spawnBomb(lane1 * 48, 1500);
                spawnBomb(lane2 * 48, 2000);
                spawnBomb(lane3 * 48, 2500);
                             
                nextBombAt = baseInterval;
                nextBombAt += dormerix.engine.Random2.nextInt() % 5000;
                
                spawnCount++;
            }
            else if (spawnCount < 30)
            {
                int lane1 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                int lane2 = 1 + ((lane1 + 2) % 9);
                
                int lane3 = 1 + ((lane1 + 6) % 9);
                
                // The fourth lane is drawn independently, so it may repeat one of the first three.
                int lane4 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                spawnBomb(lane1 * 48, 1500);
                spawnBomb(lane2 * 48, 1900);
                spawnBomb(lane3 * 48, 2300);
                spawnBomb(lane4 * 48, 2700);
                
                nextBombAt = baseInterval;
                nextBombAt += dormerix.engine.Random2.nextInt() % 5000;
                
                spawnCount++;
            }
            else if (spawnCount < 40)
            {
                int lane1 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                int lane2 = 1 + ((lane1 + 2) % 9);
                
                int lane3 = 1 + ((lane1 + 6) % 9);
                
                int lane4 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                int lane5 = 1 + (dormerix.engine.Random2.nextInt() % 9);                
                               
                spawnBomb(lane1 * 48, 1500);
                spawnBomb(lane2 * 48, 1900);
                spawnBomb(lane3 * 48, 2300);
                spawnBomb(lane4 * 48, 2700);
                spawnBomb(lane5 * 48, 3100);
                
                nextBombAt = baseInterval;
                nextBombAt += dormerix.engine.Random2.nextInt() % 5000;
                
                spawnCount++;
            }
            else
            {
                // From wave 40 on, all six lanes are independent random picks, and any of them may
                // coincide.
                int lane1 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                int lane2 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                int lane3 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                int lane4 = 1 + (dormerix.engine.Random2.nextInt() % 9);
                
                int lane5 = 1 + (dormerix.engine.Random2.nextInt() % 9);     
                
                int lane6 = 1 + (dormerix.engine.Random2.nextInt() % 9);     
                               
                spawnBomb(lane1 * 48, 1500);
                spawnBomb(lane2 * 48, 1900);
                spawnBomb(lane3 * 48, 2300);
                spawnBomb(lane4 * 48, 2700);
                spawnBomb(lane5 * 48, 3100);
                spawnBomb(lane6 * 48, 3400);
                
                nextBombAt = baseInterval;
                nextBombAt += dormerix.engine.Random2.nextInt() % 5000;
                
                spawnCount++;
            }
            
            // elapsed is reset to zero rather than reduced by nextBombAt, so any overshoot past
            // the due time is discarded.
            elapsed = 0;
        }
    }    
    
    public static void drawAll()
    {
        int size = bombs.size();
        
        for (int i = 0; i < size; ++i)
        {
            Bomb bomb = (Bomb)bombs.elementAt(i);
            bomb.draw();            
        }        
    }
    
    private static void spawnBomb(int x, int delay)
    {
        Bomb bomb = new Bomb();
        
        // Random values of 5 and above mirror the lane across the 480-wide field. For example,
        // lane 2 at x 96 becomes 384.
        int leftRightSide = dormerix.engine.Random2.nextInt(10);
        //mirror the lane to the other side half of the time
        if (leftRightSide >= 5)
        {
            bomb.x = 480 - x;
        }
        else
        {
            bomb.x = x;
        }
        bomb.y = -100.f;
        // The bomb waits in state 0 for delay milliseconds. Bomb.update resets y when the drop
        // begins, but this vy of 30 carries into the fall as its starting downward speed.
        bomb.vy = 30.f;
        bomb.vx = 0.f;
        bomb.state = 0;
        bomb.elapsed = 0;
        bomb.delay = delay;
                
        // init sets gravity and sprites without touching the position and state fields set above.
        bomb.init();
        bombs.addElement(bomb);
    }
}
