/*
 * Lets the player page through five worlds with the arrow buttons or keys, wrapping at both ends.
 * It shows each world's image, its title, and either its star total or what unlocks it. updateInfo
 * rebuilds the info text and the left soft key whenever the world changes or reset is called.
 * Confirming an unlocked world stores it in GameProgress and opens the level choice with this
 * screen as its parent. Cancelling returns to the parent or, if there is none, to the game mode
 * menu.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerProgress;
import dormerix.gameplay.GameProgress;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.Language;
import dormerix.system.SoftKeys;
import dormerix.ui.Button;
import dormerix.ui.Control;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

// the story's world choice: five worlds of nine stages, a locked world cannot be entered
public final class WorldSelectMenu extends BaseScreen
{
    private int worldIndex = 0;
    private int listTopY = 0;
    private int listBottomY = 0;
    private int panelWidth = 0;
    private TextBox infoBox;
    private String worldTitle;
    /**
     * The world images are fetched once, but the locked overlay is fetched on every loadImages
     * call.
     */
    private Bitmap[] worldImages = null;
    private Bitmap lockedImage = null;

    public final void loadImages()
    {
        super.loadImages();
        if (worldImages == null)
        {
            worldImages = new Bitmap[5];
            worldImages[0] = SpriteCache.getSprite("/menu/b_world_1.png");
            worldImages[1] = SpriteCache.getSprite("/menu/b_world_2.png");
            worldImages[2] = SpriteCache.getSprite("/menu/b_world_3.png");
            worldImages[3] = SpriteCache.getSprite("/menu/b_world_4.png");
            worldImages[4] = SpriteCache.getSprite("/menu/b_world_5.png");
        }
        lockedImage = SpriteCache.getSprite("/menu/b_world_locked.png");
    }

    public WorldSelectMenu()
    {
        // start on the world chosen last
        worldIndex = GameProgress.selectedWorld;
        // A remembered world that is out of range falls back to the first world.
        if (worldIndex < 0 || worldIndex >= 5)
        {
            worldIndex = 0;
        }
        active = true;
        showTitle = false;
        setSoftKeys(
                SoftKeys.leftKeyNormal,
                SoftKeys.leftKeyPressed,
                SoftKeys.rightKeyNormal,
                SoftKeys.rightKeyPressed);
        loadImages();
        // The layout uses the locked overlay's size; for example, a 90-high overlay on a 320-high
        // screen gives spriteY = 160 - 60 = 100, and the arrows sit just left and right of it.
        int spriteY = Game.screenHeight / 2 - 2 * lockedImage.getHeight() / 3;
        int nextY = spriteY + lockedImage.getHeight() / 2 - SoftKeys.prevButton.getHeight() / 2 - 2 * Game.font.height();
        int prevX = Game.screenWidth / 2 - lockedImage.getWidth() / 2 - SoftKeys.prevButton.getWidth();
        int nextX = Game.screenWidth / 2 + lockedImage.getWidth() / 2;
        // Ids 101 and 100 are the ones that pressRight, pressLeft and handleInput look for.
        Button nextButton = new Button(nextX, nextY, SoftKeys.nextButton, SoftKeys.nextButtonPressed, 101);
        nextButton.setListener(this);
        nextButton.setDirection(1.0F);
        addControl(nextButton);
        Button prevButton = new Button(prevX, nextY, SoftKeys.prevButton, SoftKeys.prevButtonPressed, 100);
        prevButton.setListener(this);
        prevButton.setDirection(-1.0F);
        addControl(prevButton);
        listTopY = Game.screenHeight / 2 + Game.font.height();
        listBottomY = Game.screenHeight - SoftKeys.leftKeyNormal.getHeight() - Game.font.height() - Game.font.height() / 4;
        panelWidth = Game.screenWidth;
        // panelWidth is the full screen width, so the box starts at x 0 and reaches two font lines
        // above listTopY.
        infoBox = new TextBox(false, (Game.screenWidth - panelWidth) / 2, listTopY - 2 * Game.font.height(), panelWidth, listBottomY - listTopY + 2 * Game.font.height());
        updateInfo();
    }

    private void updateInfo()
    {
        worldTitle = Game.texts.getText(Language.current, "TID_STORY") + Game.font.format(" " + (worldIndex + 1));
        if (CareerProgress.isStageUnlocked(worldIndex))
        {
            // the stars won in this world's nine stages
            int stars = 0;
            // World w covers stages 9w to 9w + 8, so world 2 sums stages 18 to 26; entries of 0 or
            // less add nothing.
            for (int i = worldIndex * 9; i < worldIndex * 9 + 9; i++)
            {
                if (CareerProgress.stageProgress[i] > 0)
                {
                    stars += CareerProgress.stageProgress[i];
                }
            }
            infoBox.setText(Game.font.format("* " + stars + " / 27"));
            setSoftKeys(
                    SoftKeys.leftKeyNormal,
                    SoftKeys.leftKeyPressed,
                    SoftKeys.rightKeyNormal,
                    SoftKeys.rightKeyPressed);
        }
        else
        {
            // a world opens when the last stage of the world before it is won
            infoBox.setText(Game.texts.getText(Language.current, "TID_UNLOCK_REQUIREMENT") + '\u00ff'
                    + Game.font.format(" " + worldIndex + " - 9"));
            // A locked world gets no left soft key, since confirm would do nothing.
            setSoftKeys(
                    null,
                    null,
                    SoftKeys.rightKeyNormal,
                    SoftKeys.rightKeyPressed);
        }
    }

    // back from the level choice: a world may have opened meanwhile
    public final void reset()
    {
        updateInfo();
    }

    public final void drawContent()
    {
        int lockedWidth = lockedImage.getWidth();
        int lockedHeight = lockedImage.getHeight();
        // Uses the same layout as the constructor, so the image, the overlay and the arrows line
        // up.
        int spriteX = Game.screenWidth / 2 - lockedWidth / 2;
        int spriteY = Game.screenHeight / 2 - 2 * lockedHeight / 3;
        try
        {
            // A failed draw is printed, and the rest of the screen is still drawn.
            Renderer.drawSprite(worldImages[worldIndex], spriteX, spriteY - 2 * Game.font.height(), 20);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // The overlay is drawn over the world image at the same spot.
        if (!CareerProgress.isStageUnlocked(worldIndex))
        {
            Renderer.drawSprite(lockedImage, spriteX, spriteY - 2 * Game.font.height(), 20);
        }
        // The title sits three and a half font lines above spriteY, which is above the image.
        TextRenderer.drawText(worldTitle, Game.screenWidth >> 1, spriteY - Game.font.height() / 4 - Game.font.height() - Game.font.height() / 4 - 2 * Game.font.height(), 33, 0);
        infoBox.draw();
    }

    public final boolean cancel()
    {
        // With a parent, this screen just finishes; otherwise the mode menu is pushed first.
        if (parent != null)
        {
            finished = true;
            return true;
        }
        ScreenManager.push(new GameModeMenu());
        finished = true;
        return true;
    }

    public final boolean confirm()
    {
        // A locked world takes the confirm without leaving the screen.
        if (!CareerProgress.isStageUnlocked(worldIndex))
        {
            return true;
        }
        GameProgress.selectedWorld = worldIndex;
        // levelNumber is one-based, so world index 2 gives 3.
        GameProgress.levelNumber = worldIndex + 1;
        ScreenManager.push(new LevelSelectMenu(0));
        // The level choice gets this screen as its parent, and this screen is marked finished.
        ScreenManager.top().setParent(this);
        finished = true;
        return true;
    }

    public final boolean pressLeft()
    {
        // Only shows button 100 as pressed; the world changes on the release that handleInput
        // receives with id 100.
        Control prevControl = findControl(100);
        if (prevControl != null)
        {
            prevControl.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean pressRight()
    {
        Control nextControl = findControl(101);
        if (nextControl != null)
        {
            nextControl.setPressed(true);
            return true;
        }
        return false;
    }

    public final boolean nextWorld()
    {
        worldIndex++;
        // Wraps from the last world back to the first.
        if (worldIndex >= 5)
        {
            worldIndex = 0;
        }
        updateInfo();
        return true;
    }

    public final boolean previousWorld()
    {
        worldIndex--;
        // Wraps from the first world to the last.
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

    public final boolean handleInput(int keyId, boolean down)
    {
        // The base screen handles input first, and only what it leaves reaches the world paging.
        if (super.handleInput(keyId, down))
        {
            return true;
        }

        // Presses do nothing here; a release clears the selection, and then ids 100 and 101 page
        // through the worlds.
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
