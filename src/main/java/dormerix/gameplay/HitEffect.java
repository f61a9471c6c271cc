/*
 * Pools short-lived hit sprites: init loads eight frames once and fills a free list of 30
 * instances, spawn moves one from the free list (or allocates when it is empty) to the active
 * list, update ages active effects and returns them to the free list after 200 ms, and render
 * draws each active one. Both lists are static and start null, so init must run before any other
 * method.
 */
package dormerix.gameplay;

import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;
import java.util.Vector;

public final class HitEffect
{
    private float  m_fPosX;                                                   
    private float  m_fPosY;                                                   
    private int m_nVariant;                                               
    private int m_nTimeAlive;                                                 
    
    private static Bitmap[] m_aFrames;
    private static Vector m_vActiveList = null;
    private static Vector m_vInactiveList = null;
    
    /**
     * Returns every active effect to the free list at once, without aging or drawing it.
     */
    public static void releaseAll()
    {
        int nSize = HitEffect.m_vActiveList.size();
        if (nSize <= 0) return;
        int i;
        for (i = nSize-1; i >= 0; i--)
            HitEffect.m_vInactiveList.addElement(HitEffect.m_vActiveList.elementAt(i));
        HitEffect.m_vActiveList.removeAllElements();
    }
    
    public static void init()
    {
        if (null == m_aFrames)
        {
            m_aFrames = new Bitmap[8];
            m_aFrames[0] = SpriteCache.getSpriteShared("/gameplay/hit_1.png");
            m_aFrames[1] = SpriteCache.getSpriteShared("/gameplay/hit_2.png");
            m_aFrames[2] = SpriteCache.getSpriteShared("/gameplay/hit_3.png");
            m_aFrames[3] = SpriteCache.getSpriteShared("/gameplay/hit_4.png");
            m_aFrames[4] = SpriteCache.getSpriteShared("/gameplay/hit_5.png");
            m_aFrames[5] = SpriteCache.getSpriteShared("/gameplay/hit_6.png");
            m_aFrames[6] = SpriteCache.getSpriteShared("/gameplay/hit_7.png");
            m_aFrames[7] = SpriteCache.getSpriteShared("/gameplay/hit_8.png");
        }
        // Each init call replaces both lists, discarding any effects that were active before it.
        m_vActiveList   = new Vector();
        m_vInactiveList = new Vector();
        for (int i = 0; i < 30; i++)
            m_vInactiveList.addElement(new HitEffect());
    }
    
    public static void spawn(float x, float y, int nVariant)
    {
        HitEffect effect = null;
        if (HitEffect.m_vInactiveList.size() > 0)
        {
            // Takes from the head of the free list; which instance is reused does not matter since
            // every field render uses is reassigned below.
            effect = (HitEffect)HitEffect.m_vInactiveList.elementAt(0);
            HitEffect.m_vInactiveList.removeElementAt(0);
        } else
            effect = new HitEffect();
        
        effect.m_fPosX = x;
        effect.m_fPosY = y;
        effect.m_nTimeAlive = 0;
        effect.m_nVariant = nVariant;
        HitEffect.m_vActiveList.addElement(effect);
    }
    
    public static void update(int gameTime)
    {
        int nSize = HitEffect.m_vActiveList.size();
        // Iterating backwards lets removeElementAt drop the current effect without skipping the
        // next one.
        for (int i = nSize - 1; i >= 0; i--)
        {
            HitEffect effect = (HitEffect)HitEffect.m_vActiveList.elementAt(i);
            effect.m_nTimeAlive += gameTime;
            if (effect.m_nTimeAlive >= 200)
            {
              HitEffect.m_vInactiveList.addElement(effect);
              HitEffect.m_vActiveList.removeElementAt(i);
            }
        }
    }
    
    public static void render()
    {
        int nSize = HitEffect.m_vActiveList.size();
        for (int i = 0; i < nSize; i++)
        {
            HitEffect effect = (HitEffect)HitEffect.m_vActiveList.elementAt(i);
            if (effect.m_nTimeAlive < 200)
            {
                // Four frames over 200 ms, 50 ms each: 130 ms gives 2.6, truncated to frame 2. The
                // index below adds variant*4, so with eight loaded frames only variants 0 and 1
                // stay in range, variant 1 using frames 4 to 7.
                int frame = (int)(4f*effect.m_nTimeAlive/200f);
                if (frame >= 4)
                    frame = 3;
                // each variant owns four consecutive frames
                Bitmap frameBitmap = m_aFrames[(effect.m_nVariant<<2)+frame];
                Renderer.drawHalfIcon(frameBitmap, effect.m_fPosX, effect.m_fPosY);
            }
        }    
    }
}
