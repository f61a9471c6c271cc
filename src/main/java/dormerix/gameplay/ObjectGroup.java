package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Group of object layers: ObjectGroup -> ObjectLayer -> SceneObject
 */
public final class ObjectGroup {
    
    // Layer storage
    private ObjectLayer[] layers = null;
    /**
     * Always equals layers.length after a load, and 0 whenever layers is null. clear() and
     * activateRange() bound their loops by this count.
     */
    private int layerCount = 0;

    /**
     * Loads group from level data
     */
    public final int load(DataInputStream inputStream) throws IOException {
        int i;

        // Runs first so that a read that fails part-way leaves no layers from the previous level,
        // and layerCount is already 0.
        clear();

        // Read layer count
        layerCount = inputStream.readInt();
        
        // Allocate layers array
        layers = new ObjectLayer[layerCount];
        
        // Load all layers
        for (i = 0; i < layerCount; ++i) {
            layers[i] = new ObjectLayer();
            layers[i].loadEntries(inputStream);
        }
        
        return 1;
    }

    /**
     * Activates layer range
     * Only activates layers within the specified range, clamped to the loaded layers
     */
    public final void activateRange(int min, int max) {
        int i;

        if (min < 0) min = 0;
        // Clamps to the loaded layers. For example, range 0..100 with 3 layers becomes 0..2. With
        // no layers, max becomes -1 and nothing runs.
        if (max >= layerCount) max = layerCount - 1;
        
        for (i = min; i <= max; ++i) {
            layers[i].activateEntries();
        }
    }

    /**
     * Clears all layers and objects
     */
    public final void clear() {
        int i;

        if (layers != null) {
            for (i = 0; i < layerCount; i++) {
                if (layers[i] != null) {
                    layers[i].clearEntries();
                    layers[i] = null;
                }
            }

            layers = null;
        }

        layerCount = 0;
    }
}
