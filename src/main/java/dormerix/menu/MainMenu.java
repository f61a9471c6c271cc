package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;

// -----
// Main menu
// -----
public final class MainMenu extends MenuScreen {

    private int trialIndex = -1;
    private int upsellIndex = -1;
    private int playIndex = 0;
    private int achievementsIndex = 1;
    private int helpIndex = 2;
    private int optionsIndex = 3;
    private int exitIndex = 4;

    // -----
    // constructor
    // -----
    public MainMenu() {
        showTitle = true;

        if (Game.trialVersion) {
            addItem(Game.localizer.translate(Language.table, "ID_DEMO_VERSION"));
            trialIndex = 0;
            playIndex++;
            achievementsIndex++;
            helpIndex++;
            optionsIndex++;
            exitIndex++;
        }

        // play
        addItem(Game.localizer.translate(Language.table, Game.trialVersion ? "ID_TRIAL_INFO_HEADER" : "TID_PLAY"));

        if (Game.upsellEnabled) {
            addItem(Game.localizer.translate(Language.table, "ID_UPSELL_GAME"), true);
            upsellIndex = playIndex + 1;
            achievementsIndex++;
            helpIndex++;
            optionsIndex++;
            exitIndex++;
        }

        // achievements
        addItem(Game.localizer.translate(Language.table, "TID_ACHIEVEMENTS"));

        // help menu
        addItem(Game.localizer.translate(Language.table, "TID_HELP"));

        // options menu
        addItem(Game.localizer.translate(Language.table, "TID_OPTIONS"));

        // exit
        addItem(Game.localizer.translate(Language.table, "TID_EXIT"));

        setBackgrounds(SoftKeys.softLeft, SoftKeys.softRight, null, null);
    }

    public final void reset() {
        super.reset();

        selectedIndex = 0;
    }

    public final void onSelect(int index) {

        if (index == playIndex) {

            ScreenManager.setScreen(new GameModeMenu());
            (ScreenManager.getStack()).push(this);
            finished = true;

            return;
        }

        // Achievements
        if (index == achievementsIndex) {

            ScreenManager.setScreen(new AchievementsScreen2());
            (ScreenManager.getStack()).push(this);
            finished = true;

            return;
        }

        // Help
        if (index == helpIndex) {

            ScreenManager.setScreen(new HelpScreen());
            (ScreenManager.getStack()).push(this);
            finished = true;

            return;
        }

        // options
        if (index == optionsIndex) {

            ScreenManager.setScreen(new Language());
            ScreenManager.getStack().push(this);
            finished = true;

            return;
        }

        // exit
        if (index == exitIndex) {

            ScreenManager.showOverlay(new ExitDialog());

            return;
        }

        // full version
        if (index == trialIndex) {

            ScreenManager.showOverlay(new FullVersionMenu());
            return;
        }
    }

    public final boolean onItemAction(int id, boolean triggered) {

        if (triggered) {
            return super.onItemAction(id, triggered);
        }

        if (id >= 1000) {

            onSelect(id - 1000);
        } else {
            return super.onItemAction(id, triggered);
        }

        return true;
    }

    public final boolean onConfirm() {

        onSelect(selectedIndex);

        return true;
    }
}
