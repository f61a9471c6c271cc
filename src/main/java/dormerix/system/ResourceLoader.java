package dormerix.system;

import java.io.InputStream;

public final class ResourceLoader
{
    // null when the resource is missing
    public static InputStream openStream(String path)
    {
        return ResourceLoader.class.getResourceAsStream(path);
    }
}
