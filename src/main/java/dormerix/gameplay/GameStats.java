package dormerix.gameplay;

/**
 * Static container for per-game statistics.
 *
 * <p>All fields are reset at the start of each game session via
 * {@link #resetStats()}.
 */
public final class GameStats {

    /** Primary score accumulator. */
    public static int score;

    /** General-purpose counter. */
    public static int counter;

    /** Bonus value. */
    public static int bonus = 0;

    /** Combo counter. */
    public static int combo = 0;

    /** Multiplier value. */
    public static int multiplier = 0;

    /** Seven per-session counters. */
    public static int[] slotCounts;

    /** Number of lives. */
    public static int lives;

    /** Shield counter. */
    public static int shield;

    /** Ammo counter. */
    public static int ammo;

    /** Elapsed session time in ms. */
    public static int elapsed;

    /**
     * Resets all session statistics to their initial values.
     * Called at the start of each new game.
     */
    public static void resetStats() {
        counter    = 0;
        score      = 0;
        combo      = 0;
        bonus      = 0;
        multiplier = 0;
        // A new array is created each game, so references kept from an earlier session keep the
        // old counts. slotCounts stays null until this runs.
        slotCounts = new int[7];
        lives      = 0;
        shield     = 0;
        ammo       = 0;
        elapsed    = 0;
    }

    /**
     * Adds {@code amount} to the score.
     *
     * @param amount base score value to add
     */
    public static void addScore(int amount) {
        // There is no bounds check. Negative amounts lower the score, and large totals wrap around
        // as Java int arithmetic does.
        score += amount;
    }
}
