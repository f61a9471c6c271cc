/*
 * Five-item pause menu: resume, restart, help, options, quit. The constructor saves the current
 * paused flag and then forces pause. Resume restores the saved flag; every other item pushes its
 * screen parented to this menu and finishes this one, leaving pause on. Input follows MainMenu,
 * except every release is treated as item id - 1000.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.gameplay.GameProgress;
import dormerix.graphics.Renderer;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;

// -----
// Pause menu
// -----
public final class PauseMenu extends MenuScreen {

    /**
     * Saved so that resuming returns the game to its earlier state: if it was already paused, it
     * stays paused.
     */
    private boolean wasPaused;

    public PauseMenu() {

        transparent = false;
        showTitle = false;

        wasPaused = GameProgress.paused;

        GameProgress.paused = true;

        addItem(Game.texts.getText(Language.current, "TID_RESUME"));
        addItem(Game.texts.getText(Language.current, "TID_RESTART"));
        addItem(Game.texts.getText(Language.current, "TID_HELP"));
        addItem(Game.texts.getText(Language.current, "TID_OPTIONS"));
        addItem(Game.texts.getText(Language.current, "TID_QUIT"));

        setSoftKeys(SoftKeys.softLeft, SoftKeys.softRight, null, null);
    }

    public final void layout() {

        // A fixed 170-pixel strip ending 22 pixels above the bottom edge: on a 320-pixel screen, y
        // = 320 - 22 - 170 = 128.
        menuHeight = 170;

        x = 0;
        y = Game.screenHeight - 22 - menuHeight;
        width = Game.screenWidth;
        height = menuHeight;
    }

    /**
     * Skips the background that MenuScreen paints. The title is drawn only if showTitle is set,
     * and the constructor clears it.
     */
    public final void drawMenu() {

        firstFrame = false;

        if (showTitle && SoftKeys.titleImage != null)
            Renderer.drawSprite(SoftKeys.titleImage, Game.screenWidth / 2, Game.screenHeight / 20, 17);
    }

    public final void reset() {
        super.reset();

        selectedIndex = 0;
    }

    public final void onSelect(int index) {

        switch (index) {

            // continue
            case 0:

                // When opened with no parent, a new GoalScreen is attached as the parent before
                // this menu finishes.
                if (parent == null) {

                    setParent(new GoalScreen());
                }

                ScreenManager.push(null);
                finished = true;

                // The saved flag is restored only on resume.
                GameProgress.paused = wasPaused;

                break;

            // restart level
            case 1:

                ScreenManager.push(new AbortGameScreen());
                ScreenManager.top().setParent(this);

                finished = true;

                break;

            case 2:

                ScreenManager.push(new HelpScreen());
                ScreenManager.top().setParent(this);

                finished = true;

                break;

            case 3:

                ScreenManager.push(new Language());
                ScreenManager.top().setParent(this);

                finished = true;

                break;

            // quit
            case 4:

                ScreenManager.push(new QuitConfirmScreen());
                ScreenManager.top().setParent(this);

                finished = true;

                break;

            default:
                break;
        }
    }

    public final boolean handleInput(int id, boolean triggered) {

        if (triggered)
            return super.handleInput(id, triggered);

        // Every release maps to item id - 1000. Values outside 0 to 4 reach the default case, do
        // nothing and still return true.
        onSelect(id - 1000);

        return true;
    }

    public final boolean confirm() {

        onSelect(selectedIndex);

        return true;
    }
}
