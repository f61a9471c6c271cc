/*
 * Owns the falling PowerUp items and four per-type countdown timers. update counts the timers down
 * to zero, advances each item and drops those whose state is 2, then, unless the game is over,
 * accumulates time and spawns an item when the current interval has elapsed. PowerUp calls
 * setTimer on a catch and the has* queries report a timer above zero; reset must run first since
 * the list starts null.
 */
package dormerix.gameplay;

import dormerix.engine.Random2;
import java.util.Vector;

public final class PowerUpSpawner
{
    private static Vector m_vPowerUps = null;
    private static int m_nTimeAccu;
    private static int m_nPowerUpInterval;
    public static int shieldHits = 0;
    /**
     * Counts consecutive short intervals in spawn mode 1; while it is nonzero the next spawn is
     * forced to type 3.
     */
    private static int m_nSpawnSimultaneous = 0;
    /**
     * Remaining milliseconds per type as set by setTimer; hasShield, hasBigSize and hasMagnet read
     * slots 0, 1 and 2.
     */
    private static int[] m_aPowerUpTimes = new int[4];
    
    public static void reset()
    {
        PowerUpSpawner.m_aPowerUpTimes = new int[4];
        PowerUpSpawner.m_vPowerUps = new Vector();
        PowerUpSpawner.m_nTimeAccu = 0;
        // The first spawn comes after 10000 ms of accumulated game time; reset leaves the burst
        // counter and shieldHits untouched.
        PowerUpSpawner.m_nPowerUpInterval = 10000;
    }
    
    public static int count()
    {
        return PowerUpSpawner.m_vPowerUps.size();
    }
    
    public static void clearShieldTimer(int hardLevel)
    {
        PowerUpSpawner.m_aPowerUpTimes[0] = 0;
    }
    
    public static void update(int gameTime)
    {
        int index = 0;
        for (index = 0; index < PowerUpSpawner.m_aPowerUpTimes.length; index++)
            if (PowerUpSpawner.m_aPowerUpTimes[index] > 0)
            {
                PowerUpSpawner.m_aPowerUpTimes[index] -= gameTime;
                if (PowerUpSpawner.m_aPowerUpTimes[index] < 0)
                    PowerUpSpawner.m_aPowerUpTimes[index] = 0;
            }
        
        index = PowerUpSpawner.m_vPowerUps.size()-1;
        for (index = PowerUpSpawner.m_vPowerUps.size()-1; index >= 0; index--)
        {
            PowerUp pow = (PowerUp)PowerUpSpawner.m_vPowerUps.elementAt(index);
            pow.update(gameTime);
            if (pow.state == 2)
                PowerUpSpawner.m_vPowerUps.removeElementAt(index);
        }

        // After game over, items in flight and running timers still advance; only new spawns stop.
        if (GameProgress.gameOver)
            return;
        
        PowerUpSpawner.m_nTimeAccu += gameTime;
        if (PowerUpSpawner.m_nTimeAccu >= PowerUpSpawner.m_nPowerUpInterval)
        {
            if (GameProgress.spawnMode == 1)
            {
                int random = 0;
                if (PowerUpSpawner.m_nSpawnSimultaneous == 0)
                {
                    // Below 100 level progress, values under 20 give type 1, under 40 type 0,
                    // under 70 type 2 and the rest type 3; from 100 on the type 2 band shrinks to
                    // 40..59, so type 3 takes every value from 60 up.
                    random = Random2.nextInt()%100;
                    // spawn random tier
                    if (GameProgress.levelProgress < 100)
                    {
                        if (random < 20)
                            spawn(1);// big size
                        else
                        if (random < 40)
                            spawn(0);// shield    
                        else
                        if (random < 70)
                            spawn(2);// magnet    
                        else
                            spawn(3);// money    
                    }
                    else
                    {
                        if (random < 20)
                            spawn(1);// big size    
                        else
                        if (random < 40)
                            spawn(0);// shield    
                        else
                        if (random < 60)
                            spawn(2);// magnet    
                        else
                            spawn(3);// money    
                    }
                }
                else
                {
                    spawn(3);// money    
                }
                
                // tunning the spawner behavior
                random = Random2.nextInt()%10;
                if (random > 4)
                {   // 50% times hit with 5000ms-10000ms interval
                    PowerUpSpawner.m_nPowerUpInterval = 5000+(Random2.nextInt()%5000);
                    PowerUpSpawner.m_nSpawnSimultaneous = 0;
                }
                else
                if (random > 2)
                {   // 30% times hit with 1000ms-1500mx interval
                    PowerUpSpawner.m_nPowerUpInterval = 1000+(Random2.nextInt()%500);
                    PowerUpSpawner.m_nSpawnSimultaneous++;
                }
                else
                {   // 20% times hit with 200ms-400ms interval
                    PowerUpSpawner.m_nPowerUpInterval = 200+(Random2.nextInt()%200);
                    PowerUpSpawner.m_nSpawnSimultaneous++;
                }
            }
            else
            {
                // Outside mode 1 the type is 0, 2 or 1 by the thresholds 33 and 66, and the wait
                // is always 5000 plus Random2.nextInt()%5000.
                int random = Random2.nextInt()%100;
                if (GameProgress.levelProgress < 100)
                {
                    if (random < 33)
                        spawn(0);// shield    
                    else if (random < 66)
                        spawn(2);// magnet    
                    else spawn(1);// big size    
                }
                else
                {
                    if (random < 33)
                        spawn(0);// shield
                    else if (random < 66)
                        spawn(2);// magnet
                    else spawn(1);// big size
                }
                PowerUpSpawner.m_nSpawnSimultaneous = 0;
                PowerUpSpawner.m_nPowerUpInterval   = 5000+(Random2.nextInt()%5000);
            }
            // Resetting to zero rather than subtracting the interval drops any overshoot, e.g. 231
            // ms accumulated against a 200 ms interval starts the next wait from 0.
            PowerUpSpawner.m_nTimeAccu = 0;
        }
    }
    
    /**
     * Draws each item and changes no state.
     */
    public static void updateItems()
    {
        int nSize = PowerUpSpawner.m_vPowerUps.size();
        for (int i = 0; i < nSize; i++)
        {
            PowerUp pow = (PowerUp)PowerUpSpawner.m_vPowerUps.elementAt(i);
            pow.render(); 
        }    
    }

    private static void spawn(int tier)
    {
        PowerUp item = new PowerUp();
        item.init(tier);
        PowerUpSpawner.m_vPowerUps.addElement(item);
    }

    /**
     * Clears items and timers but keeps the accumulated time and the current interval.
     */
    public static void clear()
    {
        PowerUpSpawner.m_vPowerUps.removeAllElements();
        for (int i = 0; i < 4; i++)
          PowerUpSpawner.m_aPowerUpTimes[i] = 0;
    }
    
    /**
     * Overwrites rather than extends the remaining time, so a second catch of the same type
     * restarts it at the given value; type 0 also resets shieldHits.
     */
    public static void setTimer(int tier, int ms)
    {
        PowerUpSpawner.m_aPowerUpTimes[tier] = ms;
        if (tier == 0)
            PowerUpSpawner.shieldHits = 0; 
    }
    
    public static boolean hasShield()
    {
        if (PowerUpSpawner.m_aPowerUpTimes[0] > 0)
            return true; else return false;
    }
    
    public static boolean hasBigSize()
    {
        if (PowerUpSpawner.m_aPowerUpTimes[1] > 0)
            return true; else return false;
    }

    public static boolean hasMagnet()
    {
        if (PowerUpSpawner.m_aPowerUpTimes[2] > 0)
            return true; else return false;
    }
}
