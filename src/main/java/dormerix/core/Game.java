/*
 * Keeps the game's global state in statics and runs it. Input arrives through queue and is drained
 * at the start of each frame, after any pending nextState is applied. Key events go to the top
 * screen and, in play, also set the engine's direction flags, while pointer events reach the
 * engine only if the top screen declines them. Each frame then updates the screens and ticks the
 * one lazily created GameLoader, and draw layers the engine, the screens and the achievement
 * popups. The session helpers save progress before they release the engine or leave.
 */
package dormerix.core;

import dormerix.engine.Engine;
import dormerix.gameplay.AchievementStore;
import dormerix.gameplay.Achievements;
import dormerix.gameplay.CareerProgress;
import dormerix.gameplay.GameLoader;
import dormerix.graphics.Renderer;
import dormerix.menu.MainMenu;
import dormerix.menu.SplashScreen;
import dormerix.system.Application;
import dormerix.system.GameApplication;
import dormerix.system.Language;
import dormerix.system.SoundSettings;
import dormerix.system.Storage;
import dormerix.ui.ScreenManager;
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Font;

// the game's state, its life cycle and its frame
public class Game
{
    public static final String TEXTS = "/gameTexts.EEE";

    public static int screenWidth  = 0;
    public static int screenHeight = 0;
    public static int state        = 0;   // 3 menus, 4 play
    /**
     * frame copies it into state and then sets it back to -1, so any negative value means nothing
     * is pending.
     */
    public static int nextState    = -1;  // taken at the next frame

    public static boolean trialVersion  = false;
    public static boolean upsellEnabled = false;
    public static boolean touchMode     = false;
    public static boolean noBackgrounds = false;

    /**
     * Compared against Effect.key; in play, dispatch feeds keyLeft and keyRight into the engine's
     * held flags.
     */
    public static final int keySelect = -6;
    public static final int keyBack   = -7;
    public static final int keyFire   = -5;
    public static final int keyUp     = -1;
    public static final int keyDown   = -2;
    public static final int keyLeft   = -3;
    public static final int keyRight  = -4;

    public static TextLoader    texts  = null;
    public static TextRenderer  font   = null;
    public static SoundSettings music  = new SoundSettings();
    public static Random        random = new Random();

    private static GameLoader engine      = null;
    private static boolean    initialised = false;
    private static boolean    firstRun    = true;
    private static long       lastTime    = 0;
    private static Vector     events      = new Vector();

    // before the first screen: screen size, texts, font, flags
    public static void setup(int width, int height, boolean pointer)
    {
        screenWidth = width;
        screenHeight = height;
        touchMode = pointer;
        texts = TextLoader.load(TEXTS, Language.current);
        // Uses the large font when the screen is at least 320 wide, so a 240-wide screen gets the
        // small one.
        font = new TextRenderer(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, width >= 320 ? Font.SIZE_LARGE : Font.SIZE_SMALL));
        // It is the first run when no UserCareer record can be opened for reading.
        firstRun = Storage.openForRead("UserCareer") == null;
        // This makes the first frame measure its time from setup rather than from zero.
        resetTime();
    }

    public static GameLoader loader()
    {
        // Created on first use, and every later call returns the same loader.
        if (engine == null)
            engine = new GameLoader();
        return engine;
    }

    public static void initGame()
    {
        // The engine is initialised once, and later calls return at once.
        if (initialised)
            return;
        loader().initEngine();
        initialised = true;
    }

    public static boolean isFirstRun()
    {
        return firstRun;
    }

    // the end of the splash
    public static void startGame()
    {
        state = 3;
        ScreenManager.push(new MainMenu());
    }

    // the end of the logos
    public static void openMainMenu()
    {
        // Pushes only the splash screen and leaves state unchanged.
        ScreenManager.push(new SplashScreen());
    }

    public static void exitGame()
    {
        // Progress is written before the music stops and the MIDlet is destroyed.
        save();
        music.stopAll();
        Application.instance.notifyDestroyed();
    }

    public static void exitToMenu()
    {
        state = 3;
        ScreenManager.push(new MainMenu());
        playMenuMusic();
    }

    public static void stopGame()
    {
        save();
        loader().releaseEngine();
        // A main menu that is already on top is not pushed again.
        if (!(ScreenManager.top() instanceof MainMenu))
            exitToMenu();
    }

    public static void reloadTexts()
    {
        texts = TextLoader.load(TEXTS, Language.current);
    }

    // a stage is over and the menus come next
    public static void endStage()
    {
        clearSession();
    }

    // the same stage again
    public static void restartStage()
    {
        // Unlike clearSession, this keeps the engine loaded and leaves state untouched, resetting
        // only the keys and the clock.
        save();
        startSession();
    }

    public static void startSession()
    {
        clearKeys();
        resetTime();
    }

    public static void clearSession()
    {
        save();
        state = 3;
        loader().releaseEngine();
        playMenuMusic();
    }

    public static void clearKeys()
    {
        // Held directions and queued events are dropped, so input from before the session cannot
        // move the player.
        Engine.leftPressed = false;
        Engine.rightPressed = false;
        events.removeAllElements();
    }

    public static void resetTime()
    {
        // The next frame's dt counts from here, so time spent loading is not replayed.
        lastTime = System.currentTimeMillis();
    }

    public static long getTime()
    {
        return System.currentTimeMillis();
    }

    private static void save()
    {
        CareerProgress.save();
        AchievementStore.save();
    }

    public static void playMenuMusic()
    {
        // Plays only when the application reports music support and sound is on, and isFirstRun
        // picks the track.
        if (((GameApplication) Application.instance).musicSupported && Language.soundOn)
            music.playMusic(isFirstRun() ? "/mainmenu.mid" : "/galaxy_3.mid");
    }

    // input arrives on the event thread and is handled in the frame
    public static void queue(Effect e)
    {
        events.addElement(e);
    }

    // one frame: input, screens, and the engine in play
    public static void frame()
    {
        long now = System.currentTimeMillis();
        long dt = now - lastTime;
        lastTime = now;
        // A stall is clamped here: a 2000 ms gap becomes 100 ms, which the engine then takes as
        // five 20 ms steps.
        if (dt > 100) dt = 100;

        // The new state is applied before input, so this frame's events already see it.
        if (nextState >= 0)
        {
            state = nextState;
            nextState = -1;
        }

        while (events.size() > 0)
        {
            Effect e = (Effect) events.elementAt(0);
            events.removeElementAt(0);
            dispatch(e);
        }

        // Screens get seconds and the engine gets milliseconds; for example, a 45 ms dt ticks the
        // engine 20, 20 and then 5.
        ScreenManager.updateAll(dt / 1000.0f);
        // the engine in steps of at most 20 ms, so no step carries loot past both hit lines
        if (state == 4)
            for (long t = dt; t > 0; t -= 20)
                loader().tick(Math.min(t, 20));
    }

    private static void dispatch(Effect e)
    {
        if (e.key != 0)
        {
            if (state == 4)
            {
                if (e.key == keyLeft) Engine.leftPressed = e.pressed;
                if (e.key == keyRight) Engine.rightPressed = e.pressed;
            }
            if (ScreenManager.top() != null)
                ScreenManager.top().onCommand(e);
            return;
        }
        boolean used = ScreenManager.top() != null && ScreenManager.top().onTouch(e);
        if (!used && state == 4)
            loader().handleTouch(e);
    }

    public static void draw()
    {
        Renderer.setColor(0);
        // The clip is reset to the full screen before clearing, so a clip left by earlier drawing
        // cannot shrink the clear.
        Renderer.setClip(0, 0, screenWidth, screenHeight);
        Renderer.fillRect(0, 0, screenWidth, screenHeight);
        if (state == 4)
            loader().drawFrame();
        ScreenManager.drawAll();
        Achievements.draw();
    }
}
