package dormerix.system;

// the popup rectangle, set from the screen size
public final class DialogMetrics
{
    public static int left   = 0;
    public static int top    = 0;
    public static int height = 0;

    public static void setScreenSize(int width, int height)
    {
        left = width / 16;
        top = height / 8;
        DialogMetrics.height = height * 3 / 4;
    }
}
