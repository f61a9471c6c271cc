/*
 * Keeps the whole run as static state. The loader copies the menu choices in loadLevelData, and
 * then initLevelObjects creates the player and starts a session, which rescales the playfield and
 * clears stats, spawners, effects and fants. update advances the run by a number of milliseconds:
 * it spawns and moves fants, then updates bombs, power-ups and effects, and moves the player last.
 * Every end call goes through finish, which marks the game over; about 2 s later, showResult
 * pushes a result screen and saves. renderObjects draws all of these in world units.
 */
package dormerix.gameplay;

import dormerix.core.Game;
import dormerix.engine.Engine;
import dormerix.engine.Random2;
import dormerix.menu.NewItemPopup;
import dormerix.menu.ResultPopup;
import dormerix.menu.ResultsScreen;
import dormerix.ui.ScreenManager;
import java.util.Vector;

/**
 * The running game: stage tables, the session, the player, the fants and
 * the end of a run. The playfield is 480 x 800 units with the ground at 710.
 */
public final class GameProgress
{
    // world to screen: screen = Renderer.origin + world * scale
    public static float scale = 1.0f;
    public static float screenScale = 1.0f;
    // scenery time in ms, cleared after each drawn frame
    public static int deltaTime = 0;
    /**
     * When both are -1000000 there is no touch; while the game waits for a tap, any other touchX
     * resumes it.
     */
    public static float touchX = -1000000;
    public static float touchY = -1000000;
    public static boolean inputEnabled = false;
    /**
     * Set by finish; while it is set, left and right no longer move the player.
     */
    public static boolean movementLocked = false;

    // menu choices
    public static int selectedWorld = 0;
    public static int selectedStage = 0;
    public static int selectedKind = 0;
    public static int selectedMode = 0;
    public static int levelNumber = 1;

    // the running game (copied from the menu choices at load)
    public static int currentStage = 0;
    public static int worldIndex = 0;
    public static int gameMode = 0;
    public static int goalType = 0;
    /**
     * Copied from selectedKind. Phase 2 uses elapsed-time spawning, world-indexed stages and
     * ResultsScreen, and phase 1 raises scrollOffset.
     */
    public static int phase = 0;
    public static int slotIndex = 0;
    public static int targetScore = 0;
    public static int spawnMode = 0;
    public static int levelProgress = 0;
    /**
     * Only phase 1 raises it, by dt/250 up to 2.0, so it is full after 500 ms.
     */
    public static float scrollOffset = 0.0f;

    // flags
    public static boolean gameOver = false;
    public static boolean paused = false;
    public static boolean running = false;
    public static boolean gameRunning = false;
    public static boolean resultShowing = false;
    public static boolean popupOpen = false;
    public static boolean needsInit = true;

    // per-stage tables (45 stages = 5 worlds x 9)
    public static int[] modeIds = new int[45];
    /**
     * Filled by the static block; for example, stage 0 (mode 0) gets 300, 600 and 900, and stage
     * 12 (mode 2, unit 3) gets 15, 30 and 45.
     */
    public static int[] bronzeScores = new int[45];
    public static int[] silverScores = new int[45];
    public static int[] goldScores = new int[45];
    /**
     * These six names share the score arrays instead of copying them. The star targets run from
     * bronze to gold and rowInfo1 to rowInfo3 run from gold to bronze, so a write through one name
     * shows through its alias.
     */
    public static int[] oneStarTargets;
    public static int[] twoStarTargets;
    public static int[] threeStarTargets;
    public static int[] rowInfo1;
    public static int[] rowInfo2;
    public static int[] rowInfo3;
    public static String[] modeTitleKeys = new String[] { "TID_MODE_TITLE_1", "TID_MODE_TITLE_2", "TID_MODE_TITLE_3", "TID_MODE_TITLE_4", "TID_MODE_TITLE_5" };
    public static String[] modeDescKeys = new String[] { "TID_HELP_MODES_DESC_2", "TID_HELP_MODES_DESC_5", "TID_HELP_MODES_DESC_3", "TID_HELP_MODES_DESC_4", "TID_HELP_MODES_DESC_1" };

    // one-star unit per mode: score, cash bags, combo, dodged bombs, score
    private static int[] modeUnits = new int[] { 100, 1, 3, 1, 100 };

    /**
     * Measured in units per second squared and units per second; from rest, the cap is reached
     * after 600 / 3000 = 0.2 s.
     */
    private static final float ACCELERATION = 3000.0f;
    private static final float MAX_SPEED = 600.0f;

    /**
     * Null until initLevelObjects runs, so update and renderObjects do nothing before the first
     * load.
     */
    private static Thief2 player = null;
    private static Vector fants = new Vector();
    /**
     * Milliseconds since the last fant; endTimer counts from finish, and walkTime drives the walk
     * frames.
     */
    private static int spawnTimer = 0;
    private static int endTimer = 0;
    private static int walkTime = 0;
    private static boolean waitForTap = false;

    static
    {
        // modes cycle through the stages, thresholds rise every 5 stages
        for (int i = 0; i < 45; i++)
        {
            // A stage's mode is its index mod 5, and the factor 3 + i / 5 adds one unit every five
            // stages.
            modeIds[i] = i % 5;
            bronzeScores[i] = modeUnits[modeIds[i]] * (3 + i / 5);
            silverScores[i] = 2 * bronzeScores[i];
            goldScores[i] = 3 * bronzeScores[i];
        }
        oneStarTargets = bronzeScores;
        twoStarTargets = silverScores;
        threeStarTargets = goldScores;
        rowInfo3 = bronzeScores;
        rowInfo2 = silverScores;
        rowInfo1 = goldScores;
    }

    public static Thief2 getPlayer()
    {
        return player;
    }

    public static Thief2 getInstance()
    {
        return player;
    }

    // loader step 2: the running game from the menu choices
    public static void loadLevelData()
    {
        phase = selectedKind;
        gameMode = selectedMode;
        goalType = gameMode;
        worldIndex = selectedWorld;
        // In phase 2 the world number picks the stage row, so world 3 uses stage 3's tables.
        currentStage = (phase == 2) ? selectedWorld : selectedStage;
        slotIndex = currentStage;
        targetScore = bronzeScores[currentStage];
        spawnMode = (gameMode == 1) ? 1 : 0;
    }

    // loader step 3: the player and a fresh session
    public static void initLevelObjects()
    {
        // The player must exist before startSession runs, because it resets the player's fields.
        player = new Thief2();
        player.load();
        startSession();
    }

    // restart the same stage (pause menu restart, survival retry); waits for a tap
    public static void endSession()
    {
        startSession();
        // The old touch and held keys are cleared so they cannot end the wait at once, and
        // waitForTap is set last because startSession clears it. update ends the wait only while
        // paused is also set.
        touchX = -1000000;
        touchY = -1000000;
        Engine.leftPressed = false;
        Engine.rightPressed = false;
        waitForTap = true;
    }

    // story retry
    public static void resetStage()
    {
        startSession();
    }

    private static void startSession()
    {
        // Fits the 480 x 800 field into the screen and centres it; for example, 240 x 320 gives
        // min(0.5, 0.4) = 0.4, which is a 192 x 320 field at origin (24, 0).
        scale = Math.min(Game.screenWidth / 480.0f, Game.screenHeight / 800.0f);
        screenScale = scale;
        Renderer.originX = (Game.screenWidth - 480.0f * scale) / 2;
        Renderer.originY = (Game.screenHeight - 800.0f * scale) / 2;

        GameStats.resetStats();
        BombSpawner.reset();
        PowerUpSpawner.reset();
        HitEffect.releaseAll();
        CrashEffects.recycleActive();
        ExplodeEffects.recycleActive();
        PowerUpEffects.recycleActive();
        fants.removeAllElements();

        player.reset();
        player.fallSpeed = 0.0f;
        player.variant = 0;
        player.speed = 0.0f;
        player.acceleration = 0.0f;

        deltaTime = 0;
        spawnTimer = 0;
        endTimer = 0;
        walkTime = 0;
        levelProgress = 0;
        scrollOffset = 0.0f;
        gameOver = false;
        resultShowing = false;
        popupOpen = false;
        waitForTap = false;
        inputEnabled = true;
        movementLocked = false;
        running = true;
        gameRunning = true;

        CareerProgress.save();
    }

    public static void update(int dt)
    {
        if (player == null) return;

        if (paused && waitForTap && (touchX != -1000000 || Engine.leftPressed || Engine.rightPressed))
        {
            paused = false;
            waitForTap = false;
        }
        if (paused || popupOpen) return;

        deltaTime += dt;

        // fants from the three windows
        if (!gameOver)
        {
            // In the story the interval is 2400 ms less 100 ms per stage within the world, so
            // stage 13 gives 2000 ms. In phase 2 it loses 1 ms per 100 ms played and reaches the
            // 1000 ms floor after 140 s.
            int interval = (phase == 2) ? 2400 - GameStats.elapsed / 100 : 2400 - 100 * (currentStage % 9);
            if (interval < 1000) interval = 1000;
            spawnTimer += dt;
            if (spawnTimer >= interval)
            {
                // The timer resets to 0 instead of dropping by interval, so at most one fant
                // spawns per call.
                spawnTimer = 0;
                spawnFant();
            }
        }
        // Iterates backwards so that removing a finished fant does not skip the next one.
        for (int i = fants.size() - 1; i >= 0; i--)
        {
            Thief fant = (Thief)fants.elementAt(i);
            fant.update(dt);
            if (fant.isDone())
                fants.removeElementAt(i);
        }

        BombSpawner.update(dt);
        PowerUpSpawner.update(dt);
        HitEffect.update(dt);
        CrashEffects.update(dt);
        ExplodeEffects.update(dt);
        PowerUpEffects.update(dt);

        // after the bombs, so a player killed this tick gets a dead frame
        updatePlayer(dt);

        if (!gameOver)
            GameStats.elapsed += dt;
        if (phase == 1 && scrollOffset < 2.0f)
        {
            scrollOffset += dt / 250.0f;
            if (scrollOffset > 2.0f) scrollOffset = 2.0f;
        }

        // the result about 2 s after the end
        if (gameOver)
        {
            // Fires once, as endTimer crosses 2000: with 20 ms steps, going from 1990 to 2010
            // shows the result, and going from 2010 to 2030 does not.
            endTimer += dt;
            if (endTimer >= 2000 && endTimer - dt < 2000)
                showResult();
        }
    }

    private static void updatePlayer(int dt)
    {
        player.variant = PowerUpSpawner.hasBigSize() ? 1 : 0;
        // Decays by 0.08 per ms, which is 1.6 per 20 ms step, and stops at 0.
        player.fallSpeed -= dt * 0.08f;
        if (player.fallSpeed < 0.0f) player.fallSpeed = 0.0f;

        // LEFT/RIGHT or a held screen half
        if (!player.dead && !movementLocked && (Engine.leftPressed || Engine.rightPressed))
        {
            player.acceleration = Engine.leftPressed ? -ACCELERATION : ACCELERATION;
            // A reversal drops speed to 0 first, so the turn does not slow down through the old
            // direction.
            if (player.speed * player.acceleration < 0.0f) player.speed = 0.0f;
            // From rest, a 20 ms step adds 60 units/s; at the 600 cap the player moves 12 units
            // per step.
            player.speed += player.acceleration * dt / 1000.0f;
            if (player.speed > MAX_SPEED) player.speed = MAX_SPEED;
            if (player.speed < -MAX_SPEED) player.speed = -MAX_SPEED;
            player.setPosition(player.posX + player.speed * dt / 1000.0f);
        }
        else
        {
            player.speed = 0.0f;
            player.acceleration = 0.0f;
        }

        player.moveTimer -= dt;
        if (player.moveTimer < 0) player.moveTimer = 0;

        // the drawn frame: 0..16 walking, 0..7 dead
        walkTime += dt;
        // Death frames advance every 62 ms from finish and hold at 7 after 434 ms. Walk frames
        // advance every 40 ms and wrap after 17, so 700 ms gives frame 0. Otherwise the frame
        // stays as it is.
        if (player.dead)
            player.frame = Math.min(endTimer / 62, 7);
        else if (player.moveTimer > 0)
            player.frame = (walkTime / 40) % 17;
    }

    private static void spawnFant()
    {
        // In the story, up to 1 + (stage within world) * 5 / 8 types are allowed, which is 3 for
        // the fifth stage and 6 for the ninth. Phase 2 adds one type every 20 s, capped at 6.
        int maxType = (phase == 2) ? 1 + GameStats.elapsed / 20000 : 1 + (currentStage % 9) * 5 / 8;
        if (maxType > 6) maxType = 6;
        // Random2.nextInt(n) gives 0..n-1, so type is 1..maxType and the window is 0..2.
        int type = 1 + Random2.nextInt(maxType);

        Thief fant = new Thief();
        fant.setup(type, Random2.nextInt(3));
        fants.addElement(fant);

        // a new fant type in this world is announced once
        if (!CareerProgress.unlockedGrid[worldIndex][type - 1])
        {
            CareerProgress.unlockedGrid[worldIndex][type - 1] = true;
            CareerProgress.save();
            ScreenManager goalScreen = ScreenManager.top();
            if (goalScreen != null)
            {
                NewItemPopup popup = new NewItemPopup(worldIndex + 1, type);
                ScreenManager.push(popup);
                popup.setParent(goalScreen);
            }
        }
    }

    private static int counter()
    {
        if (gameMode == 1) return GameStats.multiplier;
        if (gameMode == 2) return GameStats.combo;
        if (gameMode == 3) return GameStats.bonus;
        return GameStats.score;
    }

    private static void showResult()
    {
        inputEnabled = false;
        if (phase == 2)
        {
            ScreenManager.push(new ResultsScreen());
            resultShowing = true;
        }
        else
        {
            // Only a counter strictly above bronze passes, so exactly 300 on stage 0 gives -1.
            ScreenManager.push(new ResultPopup(counter() > bronzeScores[currentStage] ? 1 : -1));
        }
        CareerProgress.save();
        AchievementStore.save();
    }

    // the end of a run: a bomb on the bag, or in mode 2 also a drop
    private static void finish()
    {
        // Later end calls change nothing, so endTimer and the timing of the result are not
        // restarted.
        if (gameOver) return;
        gameOver = true;
        movementLocked = true;
        endTimer = 0;
    }

    /**
     * The flag is ignored; this and each end variant below only call finish.
     */
    public static void setCompleted(boolean completed)
    {
        finish();
    }

    public static void endCareer(boolean flag)
    {
        finish();
    }

    public static void endRace(boolean flag)
    {
        finish();
    }

    public static void endChallenge(boolean flag)
    {
        finish();
    }

    public static void endBombRun(boolean flag)
    {
        finish();
    }

    public static void endEndless(boolean flag)
    {
        finish();
    }

    // between scenery groups 0-6 and 7-9, in world units
    public static void renderObjects()
    {
        if (player == null) return;
        // The call order sets the layering: player, fants, power-up items and bombs, with the
        // effects on top.
        Renderer.drawPlayer(player, player.posX);
        for (int i = 0; i < fants.size(); i++)
            ((Thief)fants.elementAt(i)).render();
        PowerUpSpawner.updateItems();
        BombSpawner.drawAll();
        CrashEffects.draw();
        ExplodeEffects.draw();
        HitEffect.render();
        PowerUpEffects.draw();
    }

    // after the frame (the achievement popup is drawn by Game)
    public static void renderOverlay()
    {
        deltaTime = 0;
    }
}
