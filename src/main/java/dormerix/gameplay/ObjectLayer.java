package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Level section containing multiple objects.
 * Manages object data before transfer to active pools.
 */
public final class ObjectLayer {
	
    private Vector entries; // Vector<SceneObject>

    /**
     * Loads layer entries from level data
     * Skips entries with an unknown object ID
     */
    public final int loadEntries(DataInputStream inputStream) throws IOException {
        int i;
        int entryCount;
        byte typeIndex;
        GameSettings gameSettings;
        SceneObject sceneObject;

        // Clear previous entries
        this.entries.removeAllElements();

        entryCount = inputStream.readInt();
        
        for (i = 0; i < entryCount; ++i) {
            // The type byte is signed, so stored values above 127 read as negative. getTmpObject
            // returns null for these, and they count as unknown IDs.
            typeIndex = inputStream.readByte();
            
            // Get object template
            gameSettings = TmpObjectRegistry.getTmpObject(typeIndex);
            
            // Skipping 8 bytes keeps the stream at the next entry's type byte. This holds only
            // while a known entry also has exactly 8 bytes after its type byte.
            if (gameSettings == null) {
                System.out.println("ERROR: Bad object ID (" + typeIndex + ")");
                // skip its x and y
                inputStream.skipBytes(8);
            } else {
                // Create scene object
                sceneObject = new SceneObject();
                sceneObject.load(inputStream, typeIndex);

                // Add to layer
                this.entries.addElement(sceneObject);
            }
        }

        return 1;
    }

    /**
     * Clears all layer entries
     */
    public final void clearEntries() {
        this.entries.removeAllElements();
    }

    /**
     * Activates all layer entries
     * iterates through the vector and contacts the objects to activate them
     * 
     */
    public final void activateEntries() {
        int count;
        int i;
        SceneObject sceneObject;

        // The size is read once before the loop. This relies on update() not removing entries from
        // this layer while the loop runs.
        count = this.entries.size();

        for (i = 0; i < count; ++i) {
            sceneObject = (SceneObject) this.entries.elementAt(i);
            sceneObject.update();
        }
    }
    
    public ObjectLayer() {
        // Created here so that loadEntries and clearEntries can call removeAllElements without a
        // null check.
        entries = new Vector();
    }
}
