package dormerix.engine;

// the gameplay engine that Game ticks and draws in play
public abstract class Engine
{
    public static boolean leftPressed  = false;
    public static boolean rightPressed = false;
}
