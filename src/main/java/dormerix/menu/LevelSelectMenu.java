/*
 * Shows one stage of the selected world inside a popup: its mode picture, earned stars, three mode
 * info rows and a description, or a lock icon with the unlock requirement when the stage is
 * locked. The constructor fetches sprites, places the prev/next buttons and derives every layout y
 * from the popup or screen size, then calls updateInfo. updateInfo rebuilds the cached strings and
 * soft keys for the current stage and runs again after each level step, while drawContent reads
 * those cached values every frame. Unlock state and star count both come from
 * CareerProgress.stageProgress at index selectedWorld * 9 + levelIndex.
 */
package dormerix.menu;

public final class LevelSelectMenu extends BaseScreen
{
     /**
      * Stage position within the selected world, kept in 0..8 by nextLevel and previousLevel; it
      * becomes a global stage index only together with GameProgress.selectedWorld.
      */
     private int levelIndex = 0;
     private dormerix.graphics.Bitmap starImage = null,  starEmptyImage = null;
     private dormerix.graphics.Bitmap[] modeImages = null;
     private dormerix.graphics.Bitmap popupImage = null,  lockedImage = null;
     /**
      * Top of the mode picture and of the star row; starsY sits directly under the picture, using
      * the height of modeImages[0] for every mode.
      */
     private int modeImageY,  starsY;
     private String titleText;
     /**
      * Each info row's y and its prebuilt text; rows go upward from row 3, one star height apart,
      * and the strings are rebuilt only by updateInfo.
      */
     private int infoLine1Y;
     private String infoLine1;
     private int infoLine2Y;
     private String infoLine2;
     private int infoLine3Y;
     private String infoLine3;
     /**
      * descBox is built once in the constructor and refilled by updateInfo; unlockBox is rebuilt
      * on every draw of a locked stage.
      */
     private dormerix.ui.TextBox descBox,  unlockBox;

    /**
     * Builds the mode picture array only if it is still null, but fetches the lock, popup and star
     * sprites again on every call.
     */
    public final void loadImages()
    {
        super.loadImages();
        if (modeImages == null)
        {
            modeImages = new dormerix.graphics.Bitmap[6];
            modeImages[0] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode1.png");
            modeImages[1] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode2.png");
            modeImages[2] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode3.png");
            modeImages[3] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode4.png");
            modeImages[4] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode5.png");
            modeImages[5] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode0.png");
        }
        lockedImage = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_locked.png");
        popupImage = dormerix.graphics.SpriteCache.getSprite("/menu/popup_bg.png");
        starImage = dormerix.graphics.SpriteCache.getSprite("/menu/img_star.png");
        starEmptyImage = dormerix.graphics.SpriteCache.getSprite("/menu/img_star_empty.png");
    }

    /**
     * Fetches sprites and computes the layout here because the sizes of popupImage, modeImages[0]
     * and starImage are read further down; updateInfo must run last, since it fills descBox, which
     * is created only just before it.
     */
    public LevelSelectMenu(int levelIndex)
    {
        this.levelIndex = levelIndex;
        active = true;
        showTitle = false;
        setSoftKeys(
                dormerix.system.SoftKeys.leftKeyNormal,
                dormerix.system.SoftKeys.leftKeyPressed,
                dormerix.system.SoftKeys.rightKeyNormal,
                dormerix.system.SoftKeys.rightKeyPressed);
        modeImages = new dormerix.graphics.Bitmap[6];
        modeImages[0] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode1.png");
        modeImages[1] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode2.png");
        modeImages[2] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode3.png");
        modeImages[3] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode4.png");
        modeImages[4] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode5.png");
        modeImages[5] = dormerix.graphics.SpriteCache.getSprite("/menu/b_mode0.png");
        lockedImage = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_locked.png");
        popupImage = dormerix.graphics.SpriteCache.getSprite("/menu/popup_bg.png");
        starImage = dormerix.graphics.SpriteCache.getSprite("/menu/img_star.png");
        starEmptyImage = dormerix.graphics.SpriteCache.getSprite("/menu/img_star_empty.png");
        // Both buttons sit one button height above the vertical middle; prev is inset by a tenth
        // of the button width from the left edge and next by the same amount from the right, so on
        // a 240-wide screen with 40-wide buttons prevX is 4 and nextX is 196.
        int buttonY = dormerix.core.Game.screenHeight / 2 - dormerix.system.SoftKeys.prevButton.getHeight();
        int prevX = dormerix.system.SoftKeys.prevButton.getWidth() / 10;
        int nextX = dormerix.core.Game.screenWidth - dormerix.system.SoftKeys.prevButton.getWidth() / 10 - dormerix.system.SoftKeys.prevButton.getWidth();
        // Ids 101 and 100 are what pressRight, pressLeft and handleInput look up to step the
        // level.
        dormerix.ui.Button nextButton = new dormerix.ui.Button(nextX, buttonY, dormerix.system.SoftKeys.nextButton, dormerix.system.SoftKeys.nextButtonPressed, 101);
        nextButton.setListener(this);
        nextButton.setDirection(1.0F);
        addControl(nextButton);
        dormerix.ui.Button prevButton = new dormerix.ui.Button(prevX, buttonY, dormerix.system.SoftKeys.prevButton, dormerix.system.SoftKeys.prevButtonPressed, 100);
        prevButton.setListener(this);
        prevButton.setDirection(-1.0F);
        addControl(prevButton);
        int boxTop;
        int boxBottom;
        int boxWidth;
        // Without a popup the picture starts a fifth of the way down; with one it starts 12 pixels
        // below the popup top, e.g. screen 320 and popup 280 give 160 - 140 + 12 = 32.
        if (popupImage == null)
        {
            modeImageY = dormerix.core.Game.screenHeight / 5;
        }
        else
        {
            modeImageY = dormerix.core.Game.screenHeight / 2 - popupImage.getHeight() / 2 + 12;
        }

        // A popup taller than the screen would push the top above 0, so it is clamped.
        if (modeImageY < 0)
        {
            modeImageY = 0;
        }

        starsY = modeImageY + modeImages[0].getHeight();
        if (popupImage == null)
        {
            boxTop = dormerix.core.Game.screenHeight / 3;
            boxBottom = 2 * dormerix.core.Game.screenHeight / 3;
            boxWidth = 7 * dormerix.core.Game.screenWidth / 10;
            descBox = new dormerix.ui.TextBox(false, (dormerix.core.Game.screenWidth - boxWidth) / 2, boxTop, boxWidth, boxBottom - boxTop);
            infoLine3Y = dormerix.core.Game.screenHeight - 3 * dormerix.core.Game.font.height();
            infoLine2Y = infoLine3Y - starImage.getHeight();
            infoLine1Y = infoLine2Y - starImage.getHeight();
        }
        else
        {
            // The description box spans from 8 pixels below the popup top to a quarter popup
            // height below the middle, so its height is three quarters of the popup; with screen
            // 320 and popup 280 it runs from 28 to 238, 210 high, and on a 240-wide screen it is
            // 168 wide at x 36.
            boxTop = dormerix.core.Game.screenHeight / 2 - popupImage.getHeight() / 2 + 8;
            boxBottom = dormerix.core.Game.screenHeight / 2 + popupImage.getHeight() / 4 + 8;
            boxWidth = 7 * dormerix.core.Game.screenWidth / 10;
            descBox = new dormerix.ui.TextBox(false, (dormerix.core.Game.screenWidth - boxWidth) / 2, boxTop, boxWidth, boxBottom - boxTop);
            // Row 3 is three font heights above the popup bottom, so the title drawn one font
            // height above that bottom stays clear of it.
            infoLine3Y = dormerix.core.Game.screenHeight / 2 + popupImage.getHeight() / 2 - 3 * dormerix.core.Game.font.height();
            infoLine2Y = infoLine3Y - starImage.getHeight();
            infoLine1Y = infoLine2Y - starImage.getHeight();
        }
        updateInfo();
    }

    /**
     * Recomputes the title, soft keys, info rows and description for the stage at selectedWorld *
     * 9 + levelIndex, e.g. world 2, level 4 gives stage 22.
     */
    private void updateInfo()
    {
        // each world holds nine stages
        int stageIndex = dormerix.gameplay.GameProgress.selectedWorld * 9 + levelIndex;
        // Title shows both numbers 1-based, so world index 1 and level index 0 read "2 - 1".
        titleText = dormerix.core.Game.font.format(new StringBuffer().append("").append(dormerix.gameplay.GameProgress.selectedWorld + 1).append(" - ").append(levelIndex + 1).toString());
        // Any stageProgress value of 0 or more counts as unlocked; negative values mean locked.
        boolean unlocked = dormerix.gameplay.CareerProgress.stageProgress[stageIndex] >= 0;
        if (unlocked)
        {
            setSoftKeys(
                    dormerix.system.SoftKeys.leftKeyNormal,
                    dormerix.system.SoftKeys.leftKeyPressed,
                    dormerix.system.SoftKeys.rightKeyNormal,
                    dormerix.system.SoftKeys.rightKeyPressed);
            // modeIds maps the stage to its mode, and that mode id indexes the title and
            // description key tables.
            String modeTitle = dormerix.core.Game.texts.getText(dormerix.system.Language.current, dormerix.gameplay.GameProgress.modeTitleKeys[dormerix.gameplay.GameProgress.modeIds[stageIndex]]);
            String modeDesc = dormerix.core.Game.texts.getText(dormerix.system.Language.current, dormerix.gameplay.GameProgress.modeDescKeys[dormerix.gameplay.GameProgress.modeIds[stageIndex]]);
            // Each row is "> " plus that stage's rowInfo entry, formatted by the font, followed by
            // the mode title.
            infoLine1 = new StringBuffer().append(dormerix.core.Game.font.format(new StringBuffer().append("> ").append(dormerix.gameplay.GameProgress.rowInfo1[stageIndex]).append(" ").toString())).append(modeTitle).toString();
            infoLine2 = new StringBuffer().append(dormerix.core.Game.font.format(new StringBuffer().append("> ").append(dormerix.gameplay.GameProgress.rowInfo2[stageIndex]).append(" ").toString())).append(modeTitle).toString();
            infoLine3 = new StringBuffer().append(dormerix.core.Game.font.format(new StringBuffer().append("> ").append(dormerix.gameplay.GameProgress.rowInfo3[stageIndex]).append(" ").toString())).append(modeTitle).toString();
            descBox.setText(modeDesc);
        }
        else
        {
            // For a locked stage the left soft key images are cleared and only the right one is
            // kept.
            setSoftKeys(
                    null,
                    null,
                    dormerix.system.SoftKeys.rightKeyNormal,
                    dormerix.system.SoftKeys.rightKeyPressed);
            // Description is emptied so a locked stage shows no text from the stage seen before
            // it.
            descBox.setText("");
        }
    }

    public final void reset()
    {
    }

    /**
     * Draws the popup, then either the locked view or the stars, legend and rows, then the
     * description and the title.
     */
    public final void drawContent()
    {
        // Any exception from drawing the popup sprite is printed and ignored so the rest of the
        // frame still draws.
        try
        {
            dormerix.graphics.Renderer.drawSprite(popupImage, dormerix.core.Game.screenWidth / 2, dormerix.core.Game.screenHeight / 2, 3);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        int stageIndex = dormerix.gameplay.GameProgress.selectedWorld * 9 + levelIndex;
        boolean unlocked = dormerix.gameplay.CareerProgress.stageProgress[stageIndex] >= 0;
        int modeId = dormerix.gameplay.GameProgress.modeIds[stageIndex];
        if (!unlocked)
        {
            // locked stages show the generic mode image
            modeId = 5;
        }
        dormerix.graphics.Renderer.drawSprite(modeImages[modeId], dormerix.core.Game.screenWidth / 2, modeImageY, 17);
        if (!unlocked)
        {
            // Lock icon is centred horizontally, two font heights above the screen middle.
            dormerix.graphics.Renderer.drawSprite(lockedImage, dormerix.core.Game.screenWidth / 2, dormerix.core.Game.screenHeight / 2 - 2 * dormerix.core.Game.font.height(), 3);
            // Both branches centre the box horizontally: across three quarters of the screen, or
            // three quarters of the popup width starting 3/8 of that width left of centre; its top
            // is two font heights above the lock icon's bottom edge.
            if (popupImage == null)
            {
                unlockBox = new dormerix.ui.TextBox(false, dormerix.core.Game.screenWidth / 8, dormerix.core.Game.screenHeight / 2 + lockedImage.getHeight() / 2 - 2 * dormerix.core.Game.font.height(), 3 * dormerix.core.Game.screenWidth / 4, 3 * dormerix.core.Game.font.height());
            }
            else
            {
                unlockBox = new dormerix.ui.TextBox(false, dormerix.core.Game.screenWidth / 2 - 3 * popupImage.getWidth() / 8, dormerix.core.Game.screenHeight / 2 + lockedImage.getHeight() / 2 - 2 * dormerix.core.Game.font.height(), 3 * popupImage.getWidth() / 4, 3 * dormerix.core.Game.font.height());
            }

            // Appends the world number and levelIndex unshifted, which match the title numbers of
            // the stage before this one.
            unlockBox.setText(new StringBuffer().append(new String(dormerix.core.Game.texts.getText(dormerix.system.Language.current, "TID_UNLOCK_REQUIREMENT"))).append('\u00ff').append(dormerix.core.Game.font.format(new StringBuffer().append(" ").append(dormerix.gameplay.GameProgress.selectedWorld + 1).append(" - ").append(levelIndex).toString())).toString());
            unlockBox.draw();
        }
        else
        {
            // Star stride is half a star width, so with 20-wide stars on a 240-wide screen the x
            // values are 120 - 10 - 10 - 20 = 80, then 110 and 140, each 30 apart.
            int starStride = starImage.getWidth() / 2;
            int firstStarX = dormerix.core.Game.screenWidth / 2 - starImage.getWidth() / 2 - starStride - starImage.getWidth();
            int secondStarX = dormerix.core.Game.screenWidth / 2 - starImage.getWidth() / 2;
            int thirdStarX = dormerix.core.Game.screenWidth / 2 + starImage.getWidth() / 2 + starStride;
            dormerix.graphics.Renderer.drawSprite(starEmptyImage, firstStarX, starsY, 20);
            dormerix.graphics.Renderer.drawSprite(starEmptyImage, secondStarX, starsY, 20);
            dormerix.graphics.Renderer.drawSprite(starEmptyImage, thirdStarX, starsY, 20);
            // Empty outlines are drawn first and filled stars on top of them; progress 2, for
            // example, fills the first two.
            if (dormerix.gameplay.CareerProgress.stageProgress[stageIndex] > 0)
            {
                dormerix.graphics.Renderer.drawSprite(starImage, firstStarX, starsY, 20);
            }
            if (dormerix.gameplay.CareerProgress.stageProgress[stageIndex] > 1)
            {
                dormerix.graphics.Renderer.drawSprite(starImage, secondStarX, starsY, 20);
            }
            if (dormerix.gameplay.CareerProgress.stageProgress[stageIndex] > 2)
            {
                dormerix.graphics.Renderer.drawSprite(starImage, thirdStarX, starsY, 20);
            }
            // Legend stars cluster around x = screenWidth / 4 - starHeight: one star on row 3, two
            // on row 2 half a star height either side, and three on row 1 one full height apart.
            dormerix.graphics.Renderer.drawSprite(starImage, dormerix.core.Game.screenWidth / 4 - starImage.getHeight(), infoLine3Y, 3);
            dormerix.graphics.Renderer.drawSprite(starImage, dormerix.core.Game.screenWidth / 4 - starImage.getHeight() / 2 - starImage.getHeight(), infoLine2Y, 3);
            dormerix.graphics.Renderer.drawSprite(starImage, dormerix.core.Game.screenWidth / 4 + starImage.getHeight() / 2 - starImage.getHeight(), infoLine2Y, 3);
            dormerix.graphics.Renderer.drawSprite(starImage, dormerix.core.Game.screenWidth / 4 - starImage.getHeight(), infoLine1Y, 3);
            dormerix.graphics.Renderer.drawSprite(starImage, dormerix.core.Game.screenWidth / 4 - starImage.getHeight() - starImage.getHeight(), infoLine1Y, 3);
            dormerix.graphics.Renderer.drawSprite(starImage, dormerix.core.Game.screenWidth / 4 - starImage.getHeight() + starImage.getHeight(), infoLine1Y, 3);
            // All three rows start at the same x, a star height plus a star width left of the
            // screen centre.
            dormerix.core.TextRenderer.drawText(infoLine3, dormerix.core.Game.screenWidth / 2 - starImage.getHeight() - starImage.getWidth(), infoLine3Y, 6, 0);
            dormerix.core.TextRenderer.drawText(infoLine2, dormerix.core.Game.screenWidth / 2 - starImage.getHeight() - starImage.getWidth(), infoLine2Y, 6, 0);
            dormerix.core.TextRenderer.drawText(infoLine1, dormerix.core.Game.screenWidth / 2 - starImage.getHeight() - starImage.getWidth(), infoLine1Y, 6, 0);
        }
        descBox.draw();
        // Title goes one font height above the bottom of the popup, or of the screen when there is
        // no popup.
        if (popupImage == null)
        {
            dormerix.core.TextRenderer.drawText(titleText, dormerix.core.Game.screenWidth / 2, dormerix.core.Game.screenHeight - dormerix.core.Game.font.height(), 3, 0);
        }
        else
        {
            dormerix.core.TextRenderer.drawText(titleText, dormerix.core.Game.screenWidth / 2, dormerix.core.Game.screenHeight / 2 + popupImage.getHeight() / 2 - dormerix.core.Game.font.height(), 3, 0);
        }
    }

    /**
     * With a parent set it only finishes; otherwise it pushes WorldSelectMenu first so that screen
     * replaces this one.
     */
    public final boolean cancel()
    {
        if (parent != null)
        {
            finished = true;
            return true;
        }
        dormerix.ui.ScreenManager.push(new WorldSelectMenu());
        finished = true;
        return true;
    }

    /**
     * Commits the current stage as the game selection, then opens either the first-time help popup
     * for its mode or CreditsScreen2.
     */
    public final boolean confirm()
    {
        int stageIndex = dormerix.gameplay.GameProgress.selectedWorld * 9 + levelIndex;
        boolean unlocked = dormerix.gameplay.CareerProgress.stageProgress[stageIndex] >= 0;
        // Locked stages still report the key as handled, but nothing is selected.
        if (!unlocked)
        {
            return true;
        }
        dormerix.gameplay.GameProgress.selectedStage = dormerix.gameplay.GameProgress.selectedWorld * 9 + levelIndex;
        // Kind 1 marks a stage chosen here; SurvivalWorldMenu sets kind 2.
        dormerix.gameplay.GameProgress.selectedKind = 1;
        dormerix.gameplay.GameProgress.selectedMode = dormerix.gameplay.GameProgress.modeIds[dormerix.gameplay.GameProgress.selectedStage];
        dormerix.gameplay.ValueSlots.reset();
        // Only the first matching pending flag fires, and it is cleared, so each mode's help shows
        // once; later confirms for that mode go to CreditsScreen2.
        if (dormerix.gameplay.GameProgress.selectedMode == 0 && dormerix.gameplay.CareerProgress.scoreHelpPending)
        {
            dormerix.ui.ScreenManager.push(new HelpModePopup(0));
            // Each new screen gets this menu as its parent before this menu is marked finished.
            dormerix.ui.ScreenManager.top().setParent(this);
            dormerix.gameplay.CareerProgress.scoreHelpPending = false;
        }
        else if (dormerix.gameplay.GameProgress.selectedMode == 1 && dormerix.gameplay.CareerProgress.cashHelpPending)
        {
            dormerix.ui.ScreenManager.push(new HelpModePopup(1));
            dormerix.ui.ScreenManager.top().setParent(this);
            dormerix.gameplay.CareerProgress.cashHelpPending = false;
        }
        else if (dormerix.gameplay.GameProgress.selectedMode == 2 && dormerix.gameplay.CareerProgress.comboHelpPending)
        {
            dormerix.ui.ScreenManager.push(new HelpModePopup(2));
            dormerix.ui.ScreenManager.top().setParent(this);
            dormerix.gameplay.CareerProgress.comboHelpPending = false;
        }
        else if (dormerix.gameplay.GameProgress.selectedMode == 3 && dormerix.gameplay.CareerProgress.bombHelpPending)
        {
            dormerix.ui.ScreenManager.push(new HelpModePopup(3));
            dormerix.ui.ScreenManager.top().setParent(this);
            dormerix.gameplay.CareerProgress.bombHelpPending = false;
        }
        else if (dormerix.gameplay.GameProgress.selectedMode == 4 && dormerix.gameplay.CareerProgress.endlessHelpPending)
        {
            dormerix.ui.ScreenManager.push(new HelpModePopup(4));
            dormerix.ui.ScreenManager.top().setParent(this);
            dormerix.gameplay.CareerProgress.endlessHelpPending = false;
        }
        else
        {
            dormerix.ui.ScreenManager.push(new CreditsScreen2());
            dormerix.ui.ScreenManager.top().setParent(this);
        }
        finished = true;
        return true;
    }

    /**
     * Looks up the prev button by id 100 and only marks it pressed; stepping the level happens in
     * handleInput.
     */
    public final boolean pressLeft()
    {
        dormerix.ui.Control prevControl = findControl(100);
        if (prevControl != null)
        {
            prevControl.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean pressRight()
    {
        dormerix.ui.Control nextControl = findControl(101);
        if (nextControl != null)
        {
            nextControl.setPressed(true);
            return true;
        }
        return false;
    }

    /**
     * Wraps from 8 to 0, then refreshes the cached strings and soft keys.
     */
    public final boolean nextLevel()
    {
        levelIndex++;
        if (levelIndex >= 9)
        {
            levelIndex = 0;
        }
        updateInfo();
        return true;
    }

    /**
     * Wraps from 0 to 8, then refreshes the cached strings and soft keys.
     */
    public final boolean previousLevel()
    {
        levelIndex--;
        if (levelIndex < 0)
        {
            levelIndex = 9 - 1;
        }
        updateInfo();
        return true;
    }

    /**
     * Fire behaves exactly like confirm.
     */
    public final boolean onFire()
    {
        return confirm();
    }

    /**
     * The base screen gets the key first; only if it declines do ids 100 and 101, the prev and
     * next button ids, step the level.
     */
    public final boolean handleInput(int keyId, boolean down)
    {
        if (super.handleInput(keyId, down))
        {
            return true;
        }

        // Level steps happen on release, not on press, after the current selection is cleared.
        if (!down)
        {
            clearSelection();
            if (keyId == 100)
            {
                previousLevel();
                return true;
            }
            if (keyId == 101)
            {
                nextLevel();
                return true;
            }
        }

        return false;
    }
}
