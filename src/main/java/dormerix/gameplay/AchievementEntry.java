package dormerix.gameplay;

/**
 * One queued achievement popup.
 */
public final class AchievementEntry
{
    /**
     * The achievement shown; zero until a caller sets it.
     */
    public int id;

    public AchievementEntry()
    {
    }
}
