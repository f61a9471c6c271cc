/*
 * Loads the shared menu pictures once into static fields, each from /menu/<name>.png through
 * SpriteCache, so screens can draw them without loading. load must run before any screen reads a
 * field; GameApplication calls it before the first screen is pushed.
 */
package dormerix.system;

import dormerix.graphics.Bitmap;
import dormerix.graphics.SpriteCache;

// the shared menu pictures: soft keys, arrows, buttons and backgrounds
public final class SoftKeys
{
    public static Bitmap background, titleImage, tile, softKeyBar;
    public static Bitmap softLeft, softRight;
    public static Bitmap cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight, cornerAltLeft, cornerAltRight;
    public static Bitmap leftKeyNormal, leftKeyPressed, rightKeyNormal, rightKeyPressed;
    public static Bitmap okIcon, okIconSel, ok, okSelected;
    public static Bitmap cancelIcon, cancelIconSel, cancel, cancelSelected;
    public static Bitmap back, backSelected, softKeyLeft, softKeyRight;
    public static Bitmap arrowLeft, arrowLeftSelected, arrowRight, arrowRightSelected;
    public static Bitmap leftIcon, leftIconSel, rightIcon, rightIconSel;
    public static Bitmap prevButton, prevButtonPressed, nextButton, nextButtonPressed;
    public static Bitmap buttonBg, buttonFocusBg;

    public static void load()
    {
        background = get("background");
        titleImage = get("title");
        tile = get("tile");
        softKeyBar = get("softkey_bar");
        softLeft = get("soft_left");
        softRight = get("soft_right");
        cornerTopLeft = get("corner_tl");
        cornerTopRight = get("corner_tr");
        cornerBottomLeft = get("corner_bl");
        cornerBottomRight = get("corner_br");
        cornerAltLeft = get("corner_alt_l");
        cornerAltRight = get("corner_alt_r");
        leftKeyNormal = get("key_left");
        leftKeyPressed = get("key_left_s");
        rightKeyNormal = get("key_right");
        rightKeyPressed = get("key_right_s");
        // Several fields name the same bitmap: ok and okIcon are one object, cancel and cancelIcon
        // another, and the assignments below pair fields the same way.
        okIcon = ok = get("ok");
        okIconSel = okSelected = get("ok_s");
        cancelIcon = cancel = get("cancel");
        cancelIconSel = cancelSelected = get("cancel_s");
        // back and softKeyLeft share the back picture, and backSelected and softKeyRight its "_s"
        // version.
        back = softKeyLeft = get("back");
        backSelected = softKeyRight = get("back_s");
        // The left arrow also serves as leftIcon and prevButton, the right arrow as rightIcon and
        // nextButton.
        arrowLeft = leftIcon = prevButton = get("arrow_left");
        // Each "_s" name is the selected or pressed look of the picture above it.
        arrowLeftSelected = leftIconSel = prevButtonPressed = get("arrow_left_s");
        arrowRight = rightIcon = nextButton = get("arrow_right");
        arrowRightSelected = rightIconSel = nextButtonPressed = get("arrow_right_s");
        buttonBg = get("button");
        buttonFocusBg = get("button_s");
    }

    private static Bitmap get(String name)
    {
        // For example get("ok_s") asks for /menu/ok_s.png.
        return SpriteCache.getSprite("/menu/" + name + ".png");
    }
}
