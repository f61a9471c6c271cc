package dormerix.engine;

import java.util.Random;

// the one seeded generator of the game; nextInt() is never negative
public final class Random2
{
    private static Random random = new Random();

    public static void reset()
    {
        random = new Random();
    }

    public static void setSeed(int seed)
    {
        random.setSeed(seed);
    }

    public static int nextInt()
    {
        return random.nextInt() >>> 1;
    }

    public static int nextInt(int n)
    {
        if (n <= 0) return 0;
        return nextInt() % n;
    }
}
