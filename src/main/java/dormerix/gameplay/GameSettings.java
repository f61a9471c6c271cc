package dormerix.gameplay;

public final class GameSettings
{
    public int    startLevel = 1;
    public int    speed      = 1;
    public int    lives      = 1;
    public int    spawnRate  = 40;
    public int    bonusCount = 0;
    public String name;
    public String iconPath;
    public int    maxCount;
    public int    penalty    = 0;
    public int   startIndex = -1;
    public int    tag        = 0;
    public int    scoreValue;
    public float  scale      = 0f;
    public int    flag       = 0;
    public int    timeLimit;
}
