/*
 * Lets the player pick one of five survival worlds: a world picture with prev/next buttons on
 * either side, a title above it, and an info box below. updateInfo rebuilds the title, info text
 * and soft keys whenever the world changes, and drawContent draws from those cached values plus a
 * lock overlay. confirm writes a fixed survival selection into GameProgress for an unlocked world
 * and hands over to CreditsScreen2. Unlock state comes from CareerProgress.isStageUnlocked with
 * the world index.
 */
package dormerix.menu;

public final class SurvivalWorldMenu extends BaseScreen
{
    /**
     * Current world, kept in 0..4 by nextWorld and previousWorld.
     */
    private int worldIndex = 0;
    private int listTopY = 0;
    private int listBottomY = 0;
    private int panelWidth = 0;
    private dormerix.ui.TextBox infoBox;
    private String worldTitle;
    private dormerix.graphics.Bitmap[] worldImages = null;
    private dormerix.graphics.Bitmap lockedImage = null;

    /**
     * Builds the world picture array only when it is null; the lock sprite is fetched again on
     * every call.
     */
    public final void loadImages()
    {
        super.loadImages();
        if (worldImages == null)
        {
            worldImages = new dormerix.graphics.Bitmap[5];
            worldImages[0] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_1.png");
            worldImages[1] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_2.png");
            worldImages[2] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_3.png");
            worldImages[3] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_4.png");
            worldImages[4] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_5.png");
        }
        lockedImage = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_locked.png");
    }

    public SurvivalWorldMenu()
    {
        worldIndex = 0;
        active = true;
        showTitle = false;
        setSoftKeys(
                dormerix.system.SoftKeys.leftKeyNormal,
                dormerix.system.SoftKeys.leftKeyPressed,
                dormerix.system.SoftKeys.rightKeyNormal,
                dormerix.system.SoftKeys.rightKeyPressed);
        worldImages = new dormerix.graphics.Bitmap[5];
        worldImages[0] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_1.png");
        worldImages[1] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_2.png");
        worldImages[2] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_3.png");
        worldImages[3] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_4.png");
        worldImages[4] = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_5.png");
        lockedImage = dormerix.graphics.SpriteCache.getSprite("/menu/b_world_locked.png");
        // Layout uses the lock sprite's size for all worlds. Pictures are drawn two font heights
        // above spriteY, and the buttons' y centres them on that drawn picture.
        int spriteY = dormerix.core.Game.screenHeight / 2 - 2 * lockedImage.getHeight() / 3;
        int nextY = spriteY + lockedImage.getHeight() / 2 - dormerix.system.SoftKeys.prevButton.getHeight() / 2 - 2 * dormerix.core.Game.font.height();
        // Buttons sit directly against the picture's left and right edges: prev ends where the
        // picture starts, next starts where it ends.
        int prevX = dormerix.core.Game.screenWidth / 2 - lockedImage.getWidth() / 2 - dormerix.system.SoftKeys.prevButton.getWidth();
        int nextX = dormerix.core.Game.screenWidth / 2 + lockedImage.getWidth() / 2;
        dormerix.ui.Button nextButton = new dormerix.ui.Button(nextX, nextY, dormerix.system.SoftKeys.nextButton, dormerix.system.SoftKeys.nextButtonPressed, 101);
        nextButton.setListener(this);
        nextButton.setDirection(1.0F);
        addControl(nextButton);
        dormerix.ui.Button prevButton = new dormerix.ui.Button(prevX, nextY, dormerix.system.SoftKeys.prevButton, dormerix.system.SoftKeys.prevButtonPressed, 100);
        prevButton.setListener(this);
        prevButton.setDirection(-1.0F);
        addControl(prevButton);
        listTopY = dormerix.core.Game.screenHeight / 2 + dormerix.core.Game.font.height();
        // Info area runs from one font height below the middle to above the soft keys, leaving a
        // further one and a quarter font heights of gap.
        listBottomY = dormerix.core.Game.screenHeight - dormerix.system.SoftKeys.leftKeyNormal.getHeight() - dormerix.core.Game.font.height() - dormerix.core.Game.font.height() / 4;
        panelWidth = dormerix.core.Game.screenWidth;
        // Box spans the full width at x 0 and starts two font heights above listTopY.
        infoBox = new dormerix.ui.TextBox(false, (dormerix.core.Game.screenWidth - panelWidth) / 2, listTopY - 2 * dormerix.core.Game.font.height(), panelWidth, listBottomY - listTopY + 2 * dormerix.core.Game.font.height());
        updateInfo();
    }

    /**
     * Sets the title and soft keys, and the info text to the best score for an unlocked world or
     * an unlock hint for a locked one.
     */
    private void updateInfo()
    {
        worldTitle = new StringBuffer().append(dormerix.core.Game.texts.getText(dormerix.system.Language.current, "TID_SURVIVAL")).append(dormerix.core.Game.font.format(new StringBuffer().append(" ").append(worldIndex + 1).toString())).toString();
        boolean unlocked = dormerix.gameplay.CareerProgress.isStageUnlocked(worldIndex);
        if (unlocked)
        {
            infoBox.setText(new StringBuffer().append(dormerix.core.Game.texts.getText(dormerix.system.Language.current, "TID_BEST_SCORE_SURVIVE")).append(dormerix.core.Game.font.format(new StringBuffer().append(" ").append(dormerix.gameplay.CareerProgress.stageCounts[worldIndex]).toString())).toString());
            setSoftKeys(
                    dormerix.system.SoftKeys.leftKeyNormal,
                    dormerix.system.SoftKeys.leftKeyPressed,
                    dormerix.system.SoftKeys.rightKeyNormal,
                    dormerix.system.SoftKeys.rightKeyPressed);
        }
        else
        {
            // Only worlds 1 to 4 have hint texts; a locked world 0 leaves the box with whatever
            // text it had before.
            if (worldIndex == 1)
            {
                infoBox.setText(dormerix.core.Game.texts.getText(dormerix.system.Language.current, "TID_INFO_SURVI_W2_UNLOCK"));
            }
            else if (worldIndex == 2)
            {
                infoBox.setText(dormerix.core.Game.texts.getText(dormerix.system.Language.current, "TID_INFO_SURVI_W3_UNLOCK"));
            }
            else if (worldIndex == 3)
            {
                infoBox.setText(dormerix.core.Game.texts.getText(dormerix.system.Language.current, "TID_INFO_SURVI_W4_UNLOCK"));
            }
            else if (worldIndex == 4)
            {
                infoBox.setText(dormerix.core.Game.texts.getText(dormerix.system.Language.current, "TID_INFO_SURVI_W5_UNLOCK"));
            }
            // For a locked world the left soft key images are cleared, keeping only the right one.
            setSoftKeys(
                    null,
                    null,
                    dormerix.system.SoftKeys.rightKeyNormal,
                    dormerix.system.SoftKeys.rightKeyPressed);
        }
    }

    public final void reset()
    {
    }

    /**
     * Draws the world picture, the lock overlay when needed, the title above and the info box
     * below.
     */
    public final void drawContent()
    {
        int lockedWidth = lockedImage.getWidth();
        int lockedHeight = lockedImage.getHeight();
        int spriteX = dormerix.core.Game.screenWidth / 2 - lockedWidth / 2;
        int spriteY = dormerix.core.Game.screenHeight / 2 - 2 * lockedHeight / 3;
        // Any exception from drawing the picture is printed and ignored so the overlay, title and
        // box still draw.
        try
        {
            dormerix.graphics.Renderer.drawSprite(worldImages[worldIndex], spriteX, spriteY - 2 * dormerix.core.Game.font.height(), 20);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        boolean unlocked = dormerix.gameplay.CareerProgress.isStageUnlocked(worldIndex);
        if (!unlocked)
        {
            // Lock overlay uses the same position as the picture, so it covers it.
            dormerix.graphics.Renderer.drawSprite(lockedImage, spriteX, spriteY - 2 * dormerix.core.Game.font.height(), 20);
        }
        // Title sits one and a half font heights above the picture top, e.g. with a 16-pixel font,
        // 24 pixels above it.
        dormerix.core.TextRenderer.drawText(worldTitle, dormerix.core.Game.screenWidth >> 1, spriteY - dormerix.core.Game.font.height() / 4 - dormerix.core.Game.font.height() - dormerix.core.Game.font.height() / 4 - 2 * dormerix.core.Game.font.height(), 33, 0);
        infoBox.draw();
    }

    /**
     * With a parent set it only finishes; otherwise it pushes GameModeMenu first.
     */
    public final boolean cancel()
    {
        if (parent != null)
        {
            finished = true;
            return true;
        }
        dormerix.ui.ScreenManager.push(new GameModeMenu());
        finished = true;
        return true;
    }

    /**
     * Locked worlds consume the key without changing the selection.
     */
    public final boolean confirm()
    {
        boolean unlocked = dormerix.gameplay.CareerProgress.isStageUnlocked(worldIndex);
        if (!unlocked)
        {
            return true;
        }
        dormerix.gameplay.GameProgress.selectedWorld = worldIndex;
        // levelNumber is 1-based, while selectedWorld keeps the 0-based index.
        dormerix.gameplay.GameProgress.levelNumber = worldIndex + 1;
        // Every survival world uses the same fixed stage, kind and mode values, unlike the
        // per-stage values set by LevelSelectMenu.
        dormerix.gameplay.GameProgress.selectedStage = 44;
        dormerix.gameplay.GameProgress.selectedKind = 2;
        dormerix.gameplay.GameProgress.selectedMode = 5;
        dormerix.gameplay.ValueSlots.reset();
        // CreditsScreen2 gets this menu as parent before it is marked finished.
        dormerix.ui.ScreenManager.push(new CreditsScreen2());
        dormerix.ui.ScreenManager.top().setParent(this);
        finished = true;
        return true;
    }

    /**
     * Marks the prev button pressed; the world only changes on key release in handleInput.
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
     * Wraps from 4 to 0 and refreshes the cached title and text.
     */
    public final boolean nextWorld()
    {
        worldIndex++;
        if (worldIndex >= 5)
        {
            worldIndex = 0;
        }
        updateInfo();
        return true;
    }

    /**
     * Wraps from 0 to 4 and refreshes the cached title and text.
     */
    public final boolean previousWorld()
    {
        worldIndex--;
        if (worldIndex < 0)
        {
            worldIndex = 5 - 1;
        }
        updateInfo();
        return true;
    }

    public final boolean onFire()
    {
        return confirm();
    }

    /**
     * The base screen gets the key first; on release, ids 100 and 101, the prev and next button
     * ids, step the world.
     */
    public final boolean handleInput(int keyId, boolean down)
    {
        if (super.handleInput(keyId, down))
        {
            return true;
        }

        if (!down)
        {
            clearSelection();
            if (keyId == 100)
            {
                previousWorld();
                return true;
            }
            if (keyId == 101)
            {
                nextWorld();
                return true;
            }
        }

        return false;
    }
}
