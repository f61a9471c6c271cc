package dormerix.system;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

// the base MIDlet
public abstract class Application extends MIDlet
{
    public static Application instance = null;
    public static Canvas      canvas   = null;

    protected Application()
    {
        instance = this;
    }

    // an app property (JAD or manifest) set to "true"
    public boolean isSet(String property)
    {
        return "true".equals(getAppProperty(property));
    }
}
