/*
 * Three shared integer slots with membership queries for the values 0 to 4. reset fills every slot
 * with -1, so after it each query returns false until a slot is written; PowerUp reads
 * containsThree to lengthen the magnet timer.
 */
package dormerix.gameplay;

public final class ValueSlots
{
    /**
     * The slots start as 0 before reset runs, so containsZero returns true until then.
     */
    private static int[] _slots = new int[3];
    
    public static void reset()
    {
        ValueSlots._slots[0] = -1;
        ValueSlots._slots[1] = -1;
        ValueSlots._slots[2] = -1;
    }

    public static boolean containsZero()
    {
        return ((ValueSlots._slots[0] == 0) || (ValueSlots._slots[1] == 0) || (ValueSlots._slots[2] == 0));
    }
    
    public static boolean containsOne()
    {
        return ((ValueSlots._slots[0] == 1) || (ValueSlots._slots[1] == 1) || (ValueSlots._slots[2] == 1));
    }

    public static boolean containsTwo()
    {
        return ((ValueSlots._slots[0] == 2) || (ValueSlots._slots[1] == 2) || (ValueSlots._slots[2] == 2));
    }

    public static boolean containsThree()
    {
        return ((ValueSlots._slots[0] == 3) || (ValueSlots._slots[1] == 3) || (ValueSlots._slots[2] == 3));
    }

    public static boolean containsFour()
    {
        return ((ValueSlots._slots[0] == 4) || (ValueSlots._slots[1] == 4) || (ValueSlots._slots[2] == 4));
    }
}
