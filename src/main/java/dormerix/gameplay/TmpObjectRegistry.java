/*
 * Reads a table of object type records from level data into one static list of GameSettings shared
 * by every caller. It then hands records out by their position, so a loader can turn a type index
 * into its record. Each load appends to the list, and only clearTmpObjects empties it. An index
 * therefore means a record's position counted since the last clear.
 */
package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Stores temporary object type data during level loading.
 * The registry is cleared again once the level has been loaded.
 */
public final class TmpObjectRegistry {
 
	
    // Temporary object storage
    private static Vector tmpObjects = new Vector(); // Vector<GameSettings>

    /**
     * Removes all temporary objects
     */
    static void clearTmpObjects() {
        // After this call, the next load numbers its records from 0 again.
        tmpObjects.removeAllElements();
    }

    /**
     * Retrieves temporary object by index
     */
    static GameSettings getTmpObject(int index) {
        // Negative or too-large indices give null instead of throwing; with 3 records, both -1 and
        // 3 return null.
        return (index >= 0 && index < tmpObjects.size()) ? (GameSettings) tmpObjects.elementAt(index) : null;
    }

    /**
     * Loads temporary object definitions from level data
     * Creates GameSettings instances from the stream
     */
    public static int loadTmpObjects(DataInputStream inputStream) throws IOException {
        int objectCount;
        int nameLength;
        String name;
        int pathLength;
        String path;
        GameSettings tmpObject;
        
        // A count of zero or less skips the loop and adds no records.
        objectCount = inputStream.readInt();
        System.out.println("TmpObjects = " + objectCount);
        
        for (int i = 0; i < objectCount; i++) {
            // Load object name
            if ((nameLength = inputStream.readInt()) > 0) {
                char[] chars = new char[nameLength];
                for (int c = 0; c < nameLength; c++) {
                    chars[c] = (char)inputStream.readByte();
                }
                name = new String(chars);
            } else {
                name = "";
            }
            
            // Load sprite path
            if ((pathLength = inputStream.readInt()) > 0) {
                char[] chars = new char[pathLength];
                for (int c = 0; c < pathLength; c++) {
                    chars[c] = (char)inputStream.readByte();
                }
                path = new String(chars);
            } else {
                path = "";
            }
            
            // The fields below must be read in exactly this order: 11 ints, a byte for direction
            // and a float for speed, 49 bytes after the strings. Reordering them shifts every
            // later read in the stream.
            tmpObject = new GameSettings();
            
            tmpObject.imageName1 = name;
            tmpObject.imageName2 = path;
            tmpObject.width = inputStream.readInt();
            tmpObject.height = inputStream.readInt();
            tmpObject.direction = inputStream.readByte();
            tmpObject.frameCount = inputStream.readInt();
            tmpObject.columns = inputStream.readInt();
            tmpObject.rows = inputStream.readInt();
            tmpObject.frameTime = inputStream.readInt();
            tmpObject.frameOffset = inputStream.readInt();
            tmpObject.randomStart = inputStream.readInt();
            tmpObject.speed = inputStream.readFloat();
            
            tmpObject.triggerIndex = inputStream.readInt();
            tmpObject.loopMode = inputStream.readInt();
            tmpObject.tag = inputStream.readInt();
            
            // Appending keeps the rule that a record's index equals the number of records added
            // before it.
            tmpObjects.addElement(tmpObject);
        }
        
        // Always returns 1; a truncated stream surfaces as an IOException instead.
        return 1;
    }
}
