/*
 * Keeps ten achievement unlock flags and a running unlock count in static state, saves them to a
 * storage record named "Achievements", and passes each new unlock to the popup queue in
 * Achievements. load must run before save will write: save refuses until loaded is set, and load
 * sets it on every path, including a read error (after a reset) and a missing store. The record
 * holds ten booleans followed by one int, and load reads them back in that same order.
 */
package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AchievementStore
{
    /**
     * Indexed directly by achievement id, so unlock and isUnlocked accept only ids 0 to 9; any
     * other id throws ArrayIndexOutOfBoundsException.
     */
    private static boolean[] unlocked = new boolean[10];
    /**
     * Raised by unlock; load takes the value from storage instead of recounting the flags.
     */
    private static int unlockCount;
    private static boolean loaded = false;
    
    public static void reset()
    {
        for (int i = 0; i < 10; ++i)
            unlocked[i] = false; 
        
        unlockCount = 0;
    }
    
    /**
     * Only the first unlock of an id raises the count and queues a popup; later calls for the same
     * id do nothing.
     */
    public static void unlock(int id)
    {
        if (!unlocked[id])
        {
            unlocked[id] = true;
            unlockCount++;
            
            //show the popup
            Achievements.enqueue(id);
        }
    }
    
    public static boolean isUnlocked(int id)
    {
        return unlocked[id];
    }
    
    public static void load()
    {
        dormerix.system.Storage store;
        if ((store = dormerix.system.Storage.openForRead("Achievements")) != null)
            try
            {
                //read unlocked ones
                DataInputStream dataInputStream;
                if ((dataInputStream = store.getInputStream()) != null)
                {
                    // An empty record leaves the current flags as they are, but the store still
                    // counts as loaded.
                    if (dataInputStream.available() > 0)
                    {                        
                        //load unlocks
                        for (int i = 0; i < 10; ++i)
                        {
                            unlocked[i] = dataInputStream.readBoolean();
                        }

                        //load unlockcount
                        unlockCount=dataInputStream.readInt();
                    }
                }

                //cleanup
                store.close();
               
                loaded = true;
            }
            catch (Exception ex)
            {
                // A read that fails partway may already have overwritten some flags, so everything
                // is cleared rather than kept half-loaded.
                reset();
                
                loaded = true;
            }
        else
        {
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
            
            loaded = true;
        }
    }
    
    public static void save()
    {
        // Stops the default all-false state from being written over saved data before load has
        // run.
        if (!loaded)
        {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        
        dormerix.system.Storage store;
        if ((store = dormerix.system.Storage.openForWrite("Achievements")) != null)
            //store
            try
            {
                DataOutputStream dataOutputStream = store.getOutputStream();
                for (int i = 0; i < 10; ++i)
                    dataOutputStream.writeBoolean(unlocked[i]);

                //save unlocks
                dataOutputStream.writeInt(unlockCount);

                //write it down
                store.close();
            }
            catch (IOException ex)
            {
            }
    }
}
