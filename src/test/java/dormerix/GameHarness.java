package dormerix;

import static org.junit.Assert.assertEquals;

import dormerix.core.Effect;
import dormerix.core.Game;
import dormerix.gameplay.Bomb;
import dormerix.gameplay.GameProgress;
import dormerix.gameplay.PowerUp;
import dormerix.ui.ScreenManager;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.microemu.app.Headless;

// starts the real MIDlet headless (once per test JVM) and plays it through its input queue
public final class GameHarness
{
    private static boolean started = false;

    public static void start(String... properties) throws Exception
    {
        // Every test class calls start(), but only the first launches the MIDlet, so later classes
        // inherit its screens and static state.
        if (started) return;
        started = true;
        // the system class loader, so that the test sees the MIDlet's own classes
        String[] args = new String[5 + properties.length];
        args[0] = "--rms";
        args[1] = "memory";
        args[2] = "--appclassloader";
        args[3] = "system";
        args[4] = "dormerix.system.GameApplication";
        // Extra arguments, such as a properties file, take effect only on the first start() in a
        // JVM.
        System.arraycopy(properties, 0, args, 5, properties.length);
        Headless.main(args);
        // start() returns only once a screen is on the stack, so callers can read
        // ScreenManager.top() at once.
        waitUntil(() -> ScreenManager.top() != null);
    }

    // the sound question, the logos and the splash, up to the main menu
    public static void toMainMenu() throws Exception
    {
        press(Game.keySelect);
        waitUntil(() -> ScreenManager.top() instanceof dormerix.menu.LogoSplash);
        press(Game.keyFire);
        press(Game.keyFire);
        waitFor(dormerix.menu.MainMenu.class);
    }

    public static void press(int key) throws Exception
    {
        Game.queue(event(key, true));
        // The pauses give the game thread time to take each event before the next one is queued.
        Thread.sleep(100);
        Game.queue(event(key, false));
        Thread.sleep(100);
    }

    // the item at index in a menu that has just opened on its first item
    public static void select(int index) throws Exception
    {
        // This counts down from the first item, so the menu's focus must be on item 0.
        for (int i = 0; i < index; i++)
            press(Game.keyDown);
        press(Game.keyFire);
    }

    // a screen that comes before the next one the first time only: OK on it when it must come
    public static <T> T pastFirstTime(Class<?> once, Class<T> next, boolean first) throws Exception
    {
        waitUntil(() -> once.isInstance(ScreenManager.top()) || next.isInstance(ScreenManager.top()));
        // This fails when the first-time screen shows up, or fails to, against what the caller
        // expects.
        assertEquals(first, once.isInstance(ScreenManager.top()));
        if (first)
            press(Game.keySelect);
        return waitFor(next);
    }

    // a bomb that falls onto the bag, met by Bomb's own update
    public static void bombOnTheBag()
    {
        Bomb bomb = new Bomb();
        bomb.init();
        bomb.state = 1;
        // The bomb is placed over the player's current x so the hit test in update() meets the
        // bag.
        bomb.x = GameProgress.getPlayer().posX;
        bomb.y = 620;
        bomb.vy = 400;
        bomb.update(50);
    }

    // a power-up that falls onto the bag, met by PowerUp's own update
    public static void powerUpOnTheBag(int type) throws Exception
    {
        PowerUp p = new PowerUp();
        p.init(type);
        // These fields are set through reflection, so the names must match PowerUp's own.
        find(p, "_posX").set(p, GameProgress.getPlayer().posX);
        find(p, "_posY").set(p, 660f);
        find(p, "_velocityY").set(p, 400f);
        p.update(50);
    }

    // a field of an object, or a static one of a class
    public static Object field(Object owner, String name) throws Exception
    {
        return find(owner, name).get(owner);
    }

    private static Field find(Object owner, String name) throws Exception
    {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        while (true)
        {
            try
            {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            }
            catch (NoSuchFieldException ex)
            {
                // This walks up the superclasses, since getDeclaredField sees only a class's own
                // fields; the last NoSuchFieldException reaches the caller.
                c = c.getSuperclass();
                if (c == null) throw ex;
            }
        }
    }

    public static void touch(int x, int y) throws Exception
    {
        Game.queue(pointer(1, x, y));
        Game.queue(pointer(0, x, y));
        Thread.sleep(150);
    }

    private static Effect event(int key, boolean pressed)
    {
        Effect e = new Effect();
        e.key = key;
        e.pressed = pressed;
        e.released = !pressed;
        return e;
    }

    private static Effect pointer(int type, int x, int y)
    {
        Effect e = new Effect();
        e.type = type;
        e.x = x;
        e.y = y;
        e.pressed = type == 1;
        e.released = type == 0;
        return e;
    }

    @SuppressWarnings("unchecked")
    public static <T> T waitFor(Class<T> screen) throws Exception
    {
        waitUntil(() -> screen.isInstance(ScreenManager.top()));
        return (T) ScreenManager.top();
    }

    public static void waitUntil(BooleanSupplier condition) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out; top screen is " + ScreenManager.top());
            Thread.sleep(20);
        }
    }
}
