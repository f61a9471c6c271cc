package dormerix.system;

import dormerix.core.Game;
import dormerix.gameplay.GameProgress;
import dormerix.menu.CreditsScreen;
import dormerix.menu.LanguageMenu;
import dormerix.menu.MainMenu;
import dormerix.menu.MenuScreen;
import dormerix.menu.PauseMenu;
import dormerix.menu.ResetConfirmMenu;
import dormerix.ui.ScreenManager;

// -----
// The settings (language, sound) and the Options screen that MainMenu and PauseMenu open
// -----
public final class Language extends MenuScreen {

    // the language of the texts: 0 ENG, 1 GER, 2 SPA, 3 ITA, 4 FRA, 5 POR
    public static int current = 0;

    // music on or off
    public static boolean soundOn = false;

    private int soundIndex = 0;
    private int languageIndex = 1;
    private int resetIndex = 2;
    private int creditsIndex = 3;

    // -----
    // a progress reset: the remembered volume goes back to its default;
    // the language and sound on/off stay as the player chose them
    // -----
    public static void resetSettings() {
        SoundSettings.savedVolume = 100;

        if (soundOn) {
            SoundSettings.volume = SoundSettings.savedVolume;
        }
    }

    // -----
    // constructor: the Options screen
    // -----
    public Language() {
        showTitle = true;

        // sound on/off, labelled with its current state
        addItem(Game.texts.getText(current, soundOn ? "TID_OPTIONS_SOUND_ON" : "TID_OPTIONS_SOUND_OFF"));

        // language
        addItem(Game.texts.getText(current, "TID_OPTIONS_LANGUAGE"));

        // reset progress
        addItem(Game.texts.getText(current, "TID_OPTIONS_RESET"));

        // credits
        addItem(Game.texts.getText(current, "TID_OPTIONS_CREDITS"));

        setSoftKeys(SoftKeys.softLeft, SoftKeys.softRight, SoftKeys.back, SoftKeys.backSelected);
    }

    public final void onSelect(int index) {

        // sound: what the sound question's OK and Cancel do
        if (index == soundIndex) {

            if (soundOn) {
                Game.music.disableSound();

                if (SoundSettings.volume != 0)
                    SoundSettings.volume = 0;

                soundOn = false;
            } else {
                Game.music.enableSound();

                if (SoundSettings.volume == 0)
                    SoundSettings.volume = SoundSettings.savedVolume;

                soundOn = true;

                // the menus' music, when the device plays music
                if (Game.state != 4)
                    Game.playMenuMusic();
            }

            // the label shows the new state
            open(parent);
            finished = true;

            return;
        }

        // language
        if (index == languageIndex) {

            ScreenManager.push(new LanguageMenu());
            ScreenManager.top().setParent(this);
            finished = true;

            return;
        }

        // reset progress (ResetConfirmMenu resets and saves)
        if (index == resetIndex) {

            ScreenManager.push(new ResetConfirmMenu());
            ScreenManager.top().setParent(this);
            finished = true;

            return;
        }

        // credits
        if (index == creditsIndex) {

            ScreenManager.push(new CreditsScreen(true, 0, true, this));
            finished = true;

            return;
        }
    }

    public final boolean handleInput(int id, boolean triggered) {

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


    // -----
    // a language was chosen in LanguageMenu (opened from these options):
    // the options and the menu under them are built again in that language
    // -----
    public static void reopen(ScreenManager chooser) {

        chooser.finished = true;

        ScreenManager back = chooser.parent.parent;

        if (back instanceof MainMenu) {
            back = new MainMenu();
        } else if (back instanceof PauseMenu) {
            ScreenManager game = back.parent;

            // the new pause menu keeps the game paused and resumes it as the first one would
            GameProgress.paused = false;
            back = new PauseMenu();
            back.setParent(game);
        }

        open(back);
    }

    // a new Options screen over the given one
    private static void open(ScreenManager back) {
        Language options = new Language();

        ScreenManager.push(options);
        options.setParent(back);
    }
}
