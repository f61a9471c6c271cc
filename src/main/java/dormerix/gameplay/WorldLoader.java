package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Manages level hierarchy: WorldLoader -> ObjectGroups -> ObjectLayers -> SceneObjects
 */
public final class WorldLoader {
    
    /**
     * The load and clear code both assume exactly 10 entries.
     */
    private ObjectGroup[] layers = null; // 10 groups

    /**
     * Loads level from file
     */
    public final int load(DataInputStream inputStream) throws IOException {
        WorldLoader worldLoader;
        int i;

        worldLoader = this;
        
        // Clear existing layers
        if (worldLoader.layers != null) {
            for (i = 0; i < 10; i++) {
                if (worldLoader.layers[i] != null) {
                    worldLoader.layers[i].clear();
                    worldLoader.layers[i] = null;
                }
            }
            worldLoader.layers = null;
        }

        // Clear temporary objects
        TmpObjectRegistry.clearTmpObjects();
      
        
        // Type definitions must be read before the groups, because each entry of an ObjectLayer
        // looks up its type in this registry while loading.
        TmpObjectRegistry.loadTmpObjects(inputStream);
        
        // Create layer array
        this.layers = new ObjectGroup[10];
        this.layers[0] = new ObjectGroup();

        // Load all layers
        for (i = 0; i < 10;	++i) {
            this.layers[i] = new ObjectGroup();
            this.layers[i].load(inputStream);
        }

        // Clearing here means no type lookups succeed outside load().
        TmpObjectRegistry.clearTmpObjects();

        return 1;
    }

    /**
     * Activates groups from left to right
     * Each group activates its layers 0 to 100; top and bottom are not used
     */
    public final void activateLayers(int left, int right, int top, int bottom) {
        int i;

        // left and right are group indices and are not clamped; they must lie within 0..9, after a
        // load. activateRange() clamps 100 to each group's layer count.
        for (i = left; i <= right; ++i) {
            layers[i].activateRange(0, 100);
        }
    }
}
