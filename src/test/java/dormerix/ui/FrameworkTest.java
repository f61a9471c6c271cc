package dormerix.ui;

import static dormerix.GameHarness.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import dormerix.core.Game;
import dormerix.menu.HelpGeneralPopup;
import dormerix.menu.HelpScreen;
import dormerix.menu.MainMenu;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;

// the screen framework and the texts the screens rest on
public class FrameworkTest
{
    // a tapped menu item is chosen; a tapped soft key confirms the selected item, or closes the screen
    @Test
    public void pointerPicksItemsAndSoftKeys() throws Exception
    {
        start();
        toMainMenu();
        int row = Game.font.height() * 2;
        // Five rows, each two font heights tall, are centred on the screen. The tap lands mid-row
        // on the third.
        touch(Game.screenWidth / 2, (Game.screenHeight - 5 * row) / 2 + 2 * row + row / 2);
        waitFor(HelpScreen.class);
        // The bottom-left soft key confirms the selected item.
        touch(1, Game.screenHeight - 1);
        waitFor(HelpGeneralPopup.class);
        // The bottom-right soft key closes the popup.
        touch(Game.screenWidth - 1, Game.screenHeight - 1);
        waitFor(HelpScreen.class);
        press(Game.keyBack);
        waitFor(MainMenu.class);
    }

    // every text key the code names is in gameTexts.EEE, and not empty, in all six languages
    @Test
    public void everyTextKeyIsTranslated() throws Exception
    {
        start();
        // Keys must end in a letter or digit, so prefixes ending in "_" that are joined at runtime
        // are skipped.
        Pattern key = Pattern.compile("\"((TID|ID)_[A-Z0-9_]*[A-Z0-9])\"");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java")))
        {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator)
            {
                Matcher m = key.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find())
                    for (int language = 0; language < 6; language++)
                    {
                        String text = Game.texts.getText(language, m.group(1));
                        // A lookup that returns the key unchanged counts as untranslated.
                        assertNotEquals(file + " " + m.group(1), m.group(1), text);
                        assertFalse(file + " " + m.group(1) + " " + language, text.isEmpty());
                    }
            }
        }
    }
}
