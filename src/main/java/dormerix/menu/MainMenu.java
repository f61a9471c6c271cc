/*
 * Main menu whose item order depends on trialVersion and upsellEnabled. The index fields are
 * shifted as items are added, so they stay equal to each item's position, and onSelect maps a
 * selected position to its action. Navigation items push the next screen parented to this menu and
 * finish it. Exit and the trial item show an overlay instead and leave this menu running.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.ScreenManager;

// -----
// Main menu
// -----
public final class MainMenu extends MenuScreen {

    /**
     * A value of -1 marks an item that was not added.
     */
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

        // The trial item is inserted at 0, shifting all later items by one. With both flags set:
        // demo 0, play 1, upsell 2, achievements 3, help 4, options 5, exit 6.
        if (Game.trialVersion) {
            addItem(Game.texts.getText(Language.current, "ID_DEMO_VERSION"));
            trialIndex = 0;
            playIndex++;
            achievementsIndex++;
            helpIndex++;
            optionsIndex++;
            exitIndex++;
        }

        // play
        addItem(Game.texts.getText(Language.current, Game.trialVersion ? "ID_TRIAL_INFO_HEADER" : "TID_PLAY"));

        if (Game.upsellEnabled) {
            addItem(Game.texts.getText(Language.current, "ID_UPSELL_GAME"), true);
            // The upsell item is placed directly after play.
            upsellIndex = playIndex + 1;
            achievementsIndex++;
            helpIndex++;
            optionsIndex++;
            exitIndex++;
        }

        // achievements
        addItem(Game.texts.getText(Language.current, "TID_ACHIEVEMENTS"));

        // help menu
        addItem(Game.texts.getText(Language.current, "TID_HELP"));

        // options menu
        addItem(Game.texts.getText(Language.current, "TID_OPTIONS"));

        // exit
        addItem(Game.texts.getText(Language.current, "TID_EXIT"));

        setSoftKeys(SoftKeys.softLeft, SoftKeys.softRight, null, null);
    }

    public final void reset() {
        super.reset();

        // Each reset moves the highlight back to the first item.
        selectedIndex = 0;
    }

    public final void onSelect(int index) {

        if (index == playIndex) {

            ScreenManager.push(new GameModeMenu());
            ScreenManager.top().setParent(this);
            finished = true;

            return;
        }

        // Achievements
        if (index == achievementsIndex) {

            ScreenManager.push(new AchievementsScreen2());
            ScreenManager.top().setParent(this);
            finished = true;

            return;
        }

        // Help
        if (index == helpIndex) {

            ScreenManager.push(new HelpScreen());
            ScreenManager.top().setParent(this);
            finished = true;

            return;
        }

        // options
        if (index == optionsIndex) {

            // The options item opens a Language screen.
            ScreenManager.push(new Language());
            ScreenManager.top().setParent(this);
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

    public final boolean handleInput(int id, boolean triggered) {

        // Press events go to the base class. On release, ids from 1000 upward encode an item
        // position, so 1003 selects item 3; smaller ids go to the base class.
        if (triggered) {
            return super.handleInput(id, triggered);
        }

        if (id >= 1000) {

            onSelect(id - 1000);
        } else {
            return super.handleInput(id, triggered);
        }

        return true;
    }

    public final boolean confirm() {

        onSelect(selectedIndex);

        return true;
    }
}
