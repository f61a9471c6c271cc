package dormerix.gameplay;

import dormerix.system.Storage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Static model for persistent career/profile data and user settings.
 *
 * <p>All data is loaded from and saved to the record store under the key
 * {@code "UserCareer"}.
 *
 * <p><b>Record format</b> (in order):
 * <ol>
 *   <li>For each of 45 stages: {@code int stageScores[i]}, {@code int stageProgress[i]}</li>
 *   <li>{@code int totalScore}</li>
 *   <li>For each of 5 islands: {@code int stageUnlocked[i]}, {@code int stageCounts[i]}</li>
 *   <li>For each of 5 islands: {@code boolean flags[i]}</li>
 *   <li>10 boolean settings and first-time help flags</li>
 *   <li>For each of 5 islands x 6 items: {@code boolean unlockedGrid[i][j]}</li>
 * </ol>
 */
public final class CareerProgress {

    // -----------------------------------------------------------------------
    // Constants
    // -----------------------------------------------------------------------

    /**
     * Total score needed for each island; island 1 (index 0) requires
     * 0 points, island 2 (index 1) requires 50, and so on.
     */
    public static final int[] scoreThresholds = new int[] { 0, 50, 100, 150, 200 };

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    private static boolean musicEnabled    = true;
    private static boolean sfxEnabled      = true;
    public  static boolean storyHelpPending = true;
    public  static boolean survivalHelpPending = true;
    private static boolean adsEnabled      = true;
    public  static boolean endlessHelpPending = true;
    public  static boolean scoreHelpPending = true;
    public  static boolean cashHelpPending  = true;
    public  static boolean bombHelpPending  = true;
    public  static boolean comboHelpPending = true;

    /**
     * 5x6 grid of unlocked items.
     * Rows = island index (0-4), columns = item index within the island set.
     */
    public static boolean[][] unlockedGrid;

    /** Running total score accumulated across all stages. */
    public static int totalScore = 0;

    /**
     * Per-stage progress values indexed 0-44 (45 stages total);
     * -1 while the stage is locked.
     */
    public static int[] stageProgress;

    /** Per-stage scores indexed 0-44. */
    public static int[] stageScores;

    /** Per-island counts (5 islands). */
    public static int[] stageCounts;

    /** Per-island unlock flags (0 = locked, 1 = unlocked). */
    private static int[] stageUnlocked;

    /** Per-island flags, indexed 0-4. */
    private static boolean[] flags;

    /** Guard: set to {@code true} after the first {@link #load()} call. */
    private static boolean loaded = false;

    // -----------------------------------------------------------------------
    // Reset
    // -----------------------------------------------------------------------

    /**
     * Resets all fields to their default values.
     */
    public static void resetProgress() {
        // Every array is reallocated here. Code that keeps a reference to stageProgress,
        // stageScores or unlockedGrid across a reset or load() still sees the old contents.
        musicEnabled     = true;
        sfxEnabled       = true;
        storyHelpPending = true;
        survivalHelpPending = true;
        adsEnabled       = true;
        endlessHelpPending = true;
        scoreHelpPending = true;
        cashHelpPending  = true;
        bombHelpPending  = true;
        comboHelpPending = true;

        totalScore   = 0;
        unlockedGrid = new boolean[5][6];

        for (int i = 0; i < 5; i++) {
            for (int j = 0; j < 6; j++) {
                unlockedGrid[i][j] = false;
            }
        }

        // initialise 45-stage score / progress tables
        stageScores   = new int[45];
        // -1 marks untouched entries. A stageProgress value below 0 is what unlockByScore and
        // allStagesDone treat as locked.
        stageProgress = new int[45];
        for (int k = 0; k < 45; k++) {
            stageScores[k]   = -1;
            stageProgress[k] = -1;
        }
        // first stage is always available
        stageProgress[0] = 0;

        // per-island unlock / count tables (5 islands)
        stageUnlocked = new int[5];
        stageCounts   = new int[5];
        for (int k = 0; k < 5; k++) {
            stageUnlocked[k] = 0;
            stageCounts[k]   = 0;
        }
        stageUnlocked[0] = 1;   // first island always unlocked

        // per-island flag table
        flags = new boolean[5];
        for (int k = 0; k < 5; k++) {
            flags[k] = false;
        }
    }

    // -----------------------------------------------------------------------
    // Stage access logic
    // -----------------------------------------------------------------------

    /**
     * Returns {@code true} if the player may start the given stage index.
     * A stage is playable if:
     * <ul>
     *   <li>it is the very first stage (0), <em>or</em></li>
     *   <li>the total score is at or above the threshold of its island,
     *       <em>or</em></li>
     *   <li>the previous stage has a progress value above 0.</li>
     * </ul>
     *
     * @param stageIndex 0-based index into the 45-stage table
     */
    public static boolean canPlayStage(int stageIndex) {
        // Precondition: stageIndex >= 0. A negative index passes both checks and then fails on the
        // stageProgress lookup with ArrayIndexOutOfBoundsException.
        if (stageIndex == 0) return true;
        if (stageIndex >= 45) return false;

        // Stages 0-8 map to island 0, 9-17 to island 1, and so on. For example, stage 20 is island
        // 2 and needs totalScore >= 100. Island 0's threshold is 0, so its stages are open
        // whenever totalScore is non-negative.
        int islandIndex = stageIndex / 9;   // 9 stages per island
        boolean byScore = totalScore >= scoreThresholds[islandIndex];
        // A previous stage with progress 0 is unlocked but not progressed, so it does not open
        // this one.
        boolean byPrev  = stageProgress[stageIndex - 1] > 0;
        return byScore || byPrev;
    }

    /**
     * Unlocks the first stage of every island whose score threshold has been
     * reached.
     */
    public static void unlockByScore() {
        // resetProgress already unlocks island 0, so only islands 1-4 are checked. Stage i * 9 is
        // the first stage of island i (9, 18, 27, 36).
        for (int i = 1; i <= 4; i++) {
            // The < 0 test leaves stages that already have progress unchanged, so repeated calls
            // never overwrite it.
            if (totalScore >= scoreThresholds[i] && stageProgress[i * 9] < 0) {
                stageProgress[i * 9] = 0;
                stageUnlocked[i]     = 1;
            }
        }
    }

    /**
     * Returns {@code true} when no stage in the 45-stage table is locked.
     */
    public static boolean allStagesDone() {
        // Progress 0 counts as done here. The check only requires that no stage still holds a
        // negative value.
        for (int i = 0; i < 45; i++) {
            if (stageProgress[i] < 0) return false;
        }
        return true;
    }

    // -----------------------------------------------------------------------
    // Persistence
    // -----------------------------------------------------------------------

    /**
     * Resets the data, then loads it from the record store. If reading fails,
     * {@link #resetProgress()} is called again.
     */
    public static void load() {
        // Defaults are set first so that a missing, empty or partly read record still leaves every
        // field assigned.
        resetProgress();
        // This is set before any read, so save() is allowed even when no record exists. A save
        // after a failed read writes the defaults over the stored record.
        loaded = true;

        Storage store = Storage.openForRead("UserCareer");
        if (store == null) return;

        try {
            DataInputStream dis = store.getInputStream();
            // An empty record keeps the defaults.
            if (dis == null || dis.available() <= 0) {
                store.close();
                return;
            }

            // stage data (45 stages x 2 values)
            for (int i = 0; i < 45; i++) {
                // A record shorter than this layout ends in an EOFException, caught below, and all
                // partly read values are then discarded.
                stageScores[i]   = dis.readInt();
                stageProgress[i] = dis.readInt();
            }
            totalScore = dis.readInt();

            // island unlock / count data (5 islands x 2 values)
            for (int i = 0; i < 5; i++) {
                stageUnlocked[i] = dis.readInt();
                stageCounts[i]   = dis.readInt();
            }

            // per-island flags
            for (int i = 0; i < flags.length; i++) {
                flags[i] = dis.readBoolean();
            }

            // settings and first-time help flags
            musicEnabled     = dis.readBoolean();
            // The ten setting flags follow in this exact order, and save() writes the same order.
            // Reordering either side shifts every value in existing records.
            sfxEnabled       = dis.readBoolean();
            storyHelpPending = dis.readBoolean();
            survivalHelpPending = dis.readBoolean();
            adsEnabled       = dis.readBoolean();
            endlessHelpPending = dis.readBoolean();
            scoreHelpPending = dis.readBoolean();
            cashHelpPending  = dis.readBoolean();
            bombHelpPending  = dis.readBoolean();
            comboHelpPending = dis.readBoolean();

            // item unlock grid (5 islands x 6 items)
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 6; j++) {
                    unlockedGrid[i][j] = dis.readBoolean();
                }
            }

            store.close();
        } catch (Exception e) {
            // Reset again so that fields read before the failure do not mix with defaults.
            resetProgress();
        }
    }

    /**
     * Persists career data to the record store.
     * Does nothing if {@link #load()} has not been called first.
     */
    public static void save() {
        // Before load() the arrays may still be null, and a save would replace the stored record
        // with values that were never loaded.
        if (!loaded) return;

        Storage store = Storage.openForWrite("UserCareer");
        if (store == null) return;

        try {
            DataOutputStream dos = store.getOutputStream();

            // stage data
            for (int i = 0; i < 45; i++) {
                // The write order must match the read order in load() exactly, because the stream
                // carries no field tags or lengths. The record is 45*8 + 4 + 5*8 + 5 + 10 + 30 =
                // 449 bytes.
                dos.writeInt(stageScores[i]);
                dos.writeInt(stageProgress[i]);
            }
            dos.writeInt(totalScore);

            // island data
            for (int i = 0; i < 5; i++) {
                dos.writeInt(stageUnlocked[i]);
                dos.writeInt(stageCounts[i]);
            }

            // per-island flags
            for (int i = 0; i < flags.length; i++) {
                dos.writeBoolean(flags[i]);
            }

            // settings and first-time help flags
            dos.writeBoolean(musicEnabled);
            dos.writeBoolean(sfxEnabled);
            dos.writeBoolean(storyHelpPending);
            dos.writeBoolean(survivalHelpPending);
            dos.writeBoolean(adsEnabled);
            dos.writeBoolean(endlessHelpPending);
            dos.writeBoolean(scoreHelpPending);
            dos.writeBoolean(cashHelpPending);
            dos.writeBoolean(bombHelpPending);
            dos.writeBoolean(comboHelpPending);

            // item grid
            for (int i = 0; i < 5; i++) {
                for (int j = 0; j < 6; j++) {
                    dos.writeBoolean(unlockedGrid[i][j]);
                }
            }

            store.close();
        } catch (IOException e) {
            // write failures are ignored
        }
    }

    // -----------------------------------------------------------------------
    // Convenience helpers
    // -----------------------------------------------------------------------

    /**
     * Marks island {@code islandIndex} as unlocked.
     * Does not persist — call {@link #save()} afterwards.
     *
     * @param islandIndex 0-based island index
     */
    public static void unlockStage(int islandIndex) {
        // The index must be 0-4, and load() or resetProgress() must have run first, otherwise the
        // array access throws. Unlike unlockByScore, this does not touch stageProgress.
        stageUnlocked[islandIndex] = 1;
    }

    /**
     * Returns {@code true} if island {@code index} has been unlocked.
     */
    public static boolean isStageUnlocked(int index) {
        // Any positive value counts as unlocked, not only 1.
        return stageUnlocked[index] > 0;
    }
}
