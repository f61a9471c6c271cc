/*
 * Full-screen panel showing wrapped text with a looping frame animation below it, the two centred
 * vertically as one block. The constructor loads frames named by the source prefix, the frame
 * number and ".png". If any frame is missing, only frame 0 is kept. drawContent chooses the frame
 * from the game clock on each call.
 */
package dormerix.menu;

import dormerix.core.Game;
import dormerix.core.TextRenderer;
import dormerix.graphics.Bitmap;
import dormerix.graphics.Renderer;
import dormerix.graphics.SpriteCache;
import dormerix.system.SoftKeys;
import java.util.Vector;

public class AnimatedTextPanel extends BaseScreen {

	private int frameIndex = 0;

	private int frameTime;

	private Bitmap[] frames;

	private Vector lines = new Vector();

	private Bitmap icon;

	public AnimatedTextPanel(String title, String text, int timeBetweenFrames, String animationSrc, int frameCount) {
		super();

		this.active = false;
		this.showTitle = false;
		this.width = Game.screenWidth;
		this.height = Game.screenHeight;

		lines = TextRenderer.wrapText(text, "+", this.width, 0);
		frameTime = timeBetweenFrames;

		setSoftKeys(SoftKeys.okIcon, SoftKeys.okIconSel, SoftKeys.cancelIcon, SoftKeys.cancelIconSel);

		frames = new Bitmap[frameCount];
		// An exception stops loading and leaves the later slots null, which the check below
		// detects.
		try {
			for (int i = 0; i < frameCount; i++) {
				frames[i] = SpriteCache.getSprite(animationSrc + i + ".png");
			}
		} catch (Exception e) {
		}
		boolean picturesOK = true;
		for (int i = 0; i < frameCount; i++) {
			if (frames[i] == null) {
				picturesOK = false;
				break;
			}
		}
		// Fall back to the first frame only when any frame is missing
		if (!picturesOK) {
			frames = new Bitmap[1];
			frames[0] = SpriteCache.getSprite(animationSrc + 0 + ".png");
		}
	}

	public final void onEnter() {
	}

	public final void drawMenu() {
		this.firstFrame = false;
	}

	public final void drawOverlay() {
	}

	public void drawContent() {

		if (frames != null) {
			// Example: with frameTime 100 and four frames, a time of 1250 gives 12 % 4, which is
			// frame 0.
			frameIndex = (int) (Game.getTime() / frameTime % frames.length);
			icon = frames[frameIndex];
		}

		// Total height of all text lines plus the icon, used to centre the block vertically.
		int contentHeight = Game.font.height() * lines.size();
		if (icon != null) {
			contentHeight += icon.getHeight();
		}
		int top = (height - contentHeight) / 2;

		int y = 0;
		for (int i = 0; i < lines.size(); i++) {
			y = top + i * Game.font.height();
			TextRenderer.drawText((String) lines.elementAt(i), width >> 1, y, 17, 0);
		}

		if (icon != null) {
			// y holds the top of the last text line, so the icon starts just below the text. With
			// no lines, y stays 0.
			Renderer.drawSprite(icon, width >> 1, y + Game.font.height(), 17);
		}
	}

}
