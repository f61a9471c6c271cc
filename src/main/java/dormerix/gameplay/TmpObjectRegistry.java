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
        tmpObjects.removeAllElements();
    }

    /**
     * Retrieves temporary object by index
     */
    static GameSettings getTmpObject(int index) {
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
        GameSettings GameSettings;
        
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
                name = new String("");
            }
            
            // Load sprite path
            if ((pathLength = inputStream.readInt()) > 0) {
                char[] chars = new char[pathLength];
                for (int c = 0; c < pathLength; c++) {
                    chars[c] = (char)inputStream.readByte();
                }
                path = new String(chars);
            } else {
                path = new String("");
            }
            
            GameSettings = new GameSettings();
            
            GameSettings.name = new String(name);
            GameSettings.iconPath = new String(path);
            GameSettings.timeLimit = inputStream.readInt();
            GameSettings.scoreValue = inputStream.readInt();
            GameSettings.maxCount = inputStream.readByte();
            GameSettings.startLevel = inputStream.readInt();
            GameSettings.speed = inputStream.readInt();
            GameSettings.lives = inputStream.readInt();
            GameSettings.spawnRate = inputStream.readInt();
            GameSettings.bonusCount = inputStream.readInt();
            GameSettings.penalty = inputStream.readInt();
            GameSettings.scale = inputStream.readFloat();
            
            GameSettings.startIndex = inputStream.readInt();
            GameSettings.flag = inputStream.readInt();
            GameSettings.tag = inputStream.readInt();
            
            tmpObjects.addElement(GameSettings);
        }
        
        return 1;
    }
}
