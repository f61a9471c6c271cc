package dormerix.engine;

import dormerix.core.Effect;

// the gameplay engine that Game ticks and draws in play
public abstract class Engine
{
    public static boolean leftPressed  = false;
    public static boolean rightPressed = false;

    public abstract int initEngine();
    public abstract int releaseEngine();
    public abstract int loadAsset(String fileName);
    public abstract int startGame();
    public abstract void tick(long gameTime);
    public abstract void drawFrame();
    public abstract void handleTouch(Effect touch);
}
