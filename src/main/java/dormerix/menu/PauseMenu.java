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

    private boolean wasPaused;

    public PauseMenu() {

        transparent = false;
        showTitle = false;

        wasPaused = GameProgress.paused;

        GameProgress.paused = true;

        addItem(Game.localizer.translate(Language.table, "TID_RESUME"));
        addItem(Game.localizer.translate(Language.table, "TID_RESTART"));
        addItem(Game.localizer.translate(Language.table, "TID_HELP"));
        addItem(Game.localizer.translate(Language.table, "TID_OPTIONS"));
        addItem(Game.localizer.translate(Language.table, "TID_QUIT"));

        setBackgrounds(SoftKeys.softLeft, SoftKeys.softRight, null, null);

        Game.localizer.translate(Language.table, "TID_HEADER_PAUSE");
    }

    public final void layout() {

        menuHeight = 170;

        int m_y = Game.screenHeight - 22 - menuHeight;

        x = 0;
        y = m_y;
        width = Game.screenWidth;
        height = menuHeight;
    }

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

                if (getChild() == null) {

                    addChild(new GoalScreen());
                }

                ScreenManager.setScreen(null);
                finished = true;

                GameProgress.paused = wasPaused;

                break;

            // restart level
            case 1:

                ScreenManager.setScreen(new AbortGameScreen());
                ScreenManager.getStack().push(this);

                finished = true;

                break;

            case 2:

                ScreenManager.setScreen(new HelpScreen());
                ScreenManager.getStack().push(this);

                finished = true;

                break;

            case 3:

                ScreenManager.setScreen(new Language());
                ScreenManager.getStack().push(this);

                finished = true;

                break;

            // quit
            case 4:

                ScreenManager.setScreen(new QuitConfirmScreen());
                (ScreenManager.getStack()).push(this);

                finished = true;

                break;

            default:
                break;
        }
    }

    public final boolean onItemAction(int id, boolean triggered) {

        if (triggered)
            return super.onItemAction(id, triggered);

        onSelect(id - 1000);

        return true;
    }

    public final boolean onConfirm() {

        onSelect(selectedIndex);

        return true;
    }
}
