/*
 * Runs one game session for the engine: initEngine resets progress, spawners, effect pools and the
 * random seed, loadAsset is called repeatedly and performs one load step per call, startGame
 * clears input state, and tick, drawFrame and handleTouch then run each frame. These methods share
 * GameProgress, Engine's static press flags and Renderer's origin, and releaseEngine rewinds
 * loading to its first step.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.core.Logger;
import dormerix.engine.Random2;
import dormerix.core.Effect;
import dormerix.engine.Engine;
import dormerix.graphics.SpriteCache;
import dormerix.menu.GoalScreen;
import dormerix.ui.ScreenManager;
import dormerix.system.ResourceLoader;
import java.io.DataInputStream;
import java.io.InputStream;

public final class GameLoader extends Engine
{
    public  WorldLoader      level = null;
    private DataInputStream _inputStream = null;
    private int             _loadingStepNr = 0;
    
    public final int initEngine()
    {
        CareerProgress.resetProgress();
        CareerProgress.load();
        AchievementStore.load();
        Achievements.start();
        
        BombSpawner.reset();
        PowerUpSpawner.reset();
        TrailEffect.init();
        HitEffect.init();
        CrashEffects.loadFrames();
        PowerUpEffects.loadFrames();
        ExplodeEffects.loadFrames();
        Particles.init();
        
        Random2.reset();
        // The int cast keeps only the low 32 bits of the clock, which can be negative, so the seed
        // falls in -999..999 rather than 0..999.
        Random2.setSeed((int)(System.currentTimeMillis()) % 1000);
        return 1;
    }

    public final int releaseEngine()
    {
        SpriteCache.clear();
        _inputStream = null;
        _loadingStepNr = 0;
        return 1;
    }

    /**
     * Performs one step per call and returns 1, so the caller keeps calling with the same name;
     * after the fourth successful call the counter sits at 4 and further calls do nothing but
     * return 1. Returns 0 if the resource cannot be opened or a step throws; the counter then
     * stays where it was, so a retry repeats that step.
     */
    public final int loadAsset(String fileName)
    {
        try
        {
            if (_loadingStepNr == 0)
            {
                InputStream stream = ResourceLoader.openStream(fileName);
                if (stream == null) return 0;
                _inputStream = new DataInputStream(stream);
                _loadingStepNr = 1;
            }
            else
            if (_loadingStepNr == 1)
            {
                if (_inputStream != null)
                {
                    level = new WorldLoader();
                    level.load(_inputStream);
                }
                _loadingStepNr = 2;
            }
            else
            if (_loadingStepNr == 2)
            {
                if (_inputStream != null)
                    GameProgress.loadLevelData();
                _loadingStepNr = 3;
            }
            else
            if (_loadingStepNr == 3)
            {
                if (_inputStream != null)
                    GameProgress.initLevelObjects();
                _loadingStepNr = 4;
            }
            return 1;
        }
        catch (Exception err)
        {
            Logger.log(16, "Engine "+fileName+" loading error!!! - m_nLoadingStepNr = "+_loadingStepNr);
        }
        return 0;
    }

    public final int startGame()
    {
        ScreenManager.push(new GoalScreen());
        Game.clearKeys();
        Game.resetTime();
        
        GameProgress.touchX = -1000000;
        GameProgress.touchY = -1000000;
        Engine.leftPressed = false;
        Engine.rightPressed = false;
        return 1;
    }
    
    public final void tick(long gameTime)
    {
        GameProgress.update((int)gameTime);
    }
    
    public final void drawFrame()
    {
        Renderer.clearScreen();
        if (level != null)
        {
            // Layers 0 to 6 are drawn before the game objects and layers 7 to 9 after them, so the
            // latter cover the objects; the overlay is drawn last even with no level loaded.
            level.activateLayers(0, 6, 0, 100);
              GameProgress.renderObjects();
            level.activateLayers(7, 9, 0, 100);
        }
        GameProgress.renderOverlay();
    }

    public final void handleTouch(Effect touch)
    {
        if (GameProgress.inputEnabled == false)
            return;
        
        float oldPinX;
        if ((touch.type == 1) || (touch.type == 3))
        {
            // Converts screen pixels to game space by subtracting the renderer origin and dividing
            // by the scale, e.g. x 540 with originX 60 and scale 2 gives 240.
            float pinX = (float)(touch.x-Renderer.originX);
            float pinY = (float)(touch.y-Renderer.originY);
            pinX /= (1.0f * GameProgress.screenScale);
            pinY /= (1.0f * GameProgress.screenScale);
            GameProgress.touchX = pinX;
            GameProgress.touchY = pinY;
            // Left or right is decided on the raw screen x against half the screen width, not on
            // the converted coordinate.
            if (touch.x <= Game.screenWidth/2)
            {
                Engine.leftPressed = true;
                Engine.rightPressed = false;
            }
            else
            {
                Engine.rightPressed = true;
                Engine.leftPressed = false;
            }
        }
        else
        if (touch.type == 2)
        {
            float pinX = (float)(touch.x-Renderer.originX);
            float pinY = (float)(touch.y-Renderer.originY);
            pinX /= (1.0f * GameProgress.screenScale);
            pinY /= (1.0f * GameProgress.screenScale);
            // The drag moves the player by the change in game-space x since the last recorded
            // touch; the stored touch is updated even when the player is dead or movement is
            // locked, so no movement builds up while blocked.
            oldPinX = GameProgress.touchX;
            float dx = (pinX - oldPinX);
            if (!GameProgress.getPlayer().dead)
                if (!GameProgress.movementLocked)
                    GameProgress.getPlayer().setPosition(GameProgress.getPlayer().posX+dx);
            GameProgress.touchX = pinX;
            GameProgress.touchY = pinY;
        }
        else
        {
            Engine.leftPressed = false;
            Engine.rightPressed = false;
        }
    }
}
