package dormerix.ui;

import static dormerix.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import dormerix.core.Game;
import dormerix.system.SoftKeys;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.BeforeClass;
import org.junit.Test;

// the screen framework and the texts the screens rest on
public class FrameworkTest
{
    static class Menu extends Panel
    {
        Vector ids = new Vector();
        int resets = 0;

        public boolean handleInput(int id, boolean flag)
        {
            ids.addElement(new Integer(id));
            return true;
        }

        public void reset()
        {
            resets++;
        }
    }

    @BeforeClass
    public static void startGame() throws Exception
    {
        start();
    }

    // a key with no picture does nothing; a closed screen gives way to its parent, which opens afresh
    @Test
    public void finishedScreenReturnsToItsParent() throws Exception
    {
        Menu parent = new Menu();
        parent.finished = true;
        ScreenManager child = new ScreenManager();
        child.setSoftKeys(null, null, SoftKeys.back, SoftKeys.backSelected);
        ScreenManager.push(child);
        child.setParent(parent);

        press(Game.keySelect);
        assertSame(child, ScreenManager.top());
        press(Game.keyBack);
        waitUntil(() -> ScreenManager.top() == parent);
        assertFalse(parent.finished);
        assertEquals(1, parent.resets);
    }

    // the pointer picks a menu item on release, and the left soft key confirms the selected one
    @Test
    public void pointerPicksItemsAndSoftKeys() throws Exception
    {
        Menu menu = new Menu();
        menu.addItem("one");
        menu.addItem("two");
        menu.setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, null, null);
        ScreenManager.push(menu);
        int row = Game.font.height() * 2;
        int top = (Game.screenHeight - 2 * row) / 2;

        touch(Game.screenWidth / 2, top + row + row / 2);
        assertEquals(1, menu.selectedIndex);
        touch(1, Game.screenHeight - 1);
        assertEquals("[1001, 1001]", menu.ids.toString());
    }

    // every text key the code names is in gameTexts.EEE in all six languages; an unknown key comes back as itself
    @Test
    public void everyTextKeyIsTranslated() throws Exception
    {
        Pattern key = Pattern.compile("\"((TID|ID)_[A-Z0-9_]*[A-Z0-9])\"");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java")))
        {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator)
            {
                Matcher m = key.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find())
                    for (int language = 0; language < 6; language++)
                        assertNotEquals(file + " " + m.group(1), m.group(1), Game.texts.getText(language, m.group(1)));
            }
        }
        assertEquals("NO_SUCH_KEY", Game.texts.getText(0, "NO_SUCH_KEY"));
    }
}
