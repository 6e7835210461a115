/*
 * Shows a level's story as words that scroll upward through a 100 by 75 window over a background,
 * on a 128 by 160 scene centered on the screen. The constructor renders each word to its own
 * image, and layoutText places them once. paint draws the words in view and moves the text up one
 * pixel per call. A worker thread repaints every 100 ms until the text has scrolled away or the
 * user skips, then restores the previous screen. start shows the screen and join blocks until it
 * ends.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import com.jarbull.jbf.Framework;
import com.jarbull.jbf.Task;

public final class StoryScreen extends Canvas implements Runnable {
	private MIDlet midlet;
	private Displayable previous;
	private Thread thread;
	private boolean finished = false;
	private final int width, height, originX, originY;
	private final Image background;
	private final Image[] textImages;
	private final Image space, skipButton;
	/**
	 * positions[i] holds the x and y of word i inside the text window, or -1, -1 for a line break.
	 */
	private int[][] positions;
	/**
	 * Text y offset; it starts at 147, the window's bottom edge (72 + 75).
	 */
	private int scrollY;
	private byte alignment;
	
	private int[] savedClip;
	/**
	 * Renders wiseman's message
	 */
	public StoryScreen(final MIDlet m, final Level level,
					   final byte alignment) {
		// layoutText reads this field, so the layout is centered.
		midlet = m; this.alignment = 1; // centered
		setFullScreenMode(true);
		width = getWidth(); height = getHeight();
		originX = (width - 128) / 2;
		originY = (height - 160) / 2;
		previous = Display.getDisplay(m).getCurrent();
		scrollY = 147; savedClip = new int[4];
		// The story index is the level's place in the level list, or 0 if the level isn't found.
		int story = 0;
		for (int j = 0; j < LevelManager.getInstance().getLevels().size(); j++) {
			if (level.equals(LevelManager.getInstance().getLevels().elementAt(j))) {
				story = j; break;
			}
		}
		final String[] words = StringUtil.split(StoryTexts.storyTexts[story], " ");
		textImages = new Image[words.length];
		for (int j = words.length-1; j >= 0; j--) {
			// <br> tokens keep a null image, which layoutText reads as a forced line break.
			if (words[j].equals("<br>")) continue;
			textImages[j] = Framework.getInstance().renderText(words[j], "unzialish");
		}
		positions = new int[words.length][2]; space = Framework.getInstance().renderText(" ", "unzialish");
		skipButton = Framework.getInstance().renderText("Skip", "15x15");
		background = ImageLoader.getInstance().load("/res/image/ingame/wiseman.jpg");
		layoutText(); // set up coordinates
		Framework.getInstance().schedule(new Task(this, "clearti"));
		Framework.getInstance().flush(); ImageLoader.getInstance().flush();
	}
	public final void setPrevious(final Displayable p) {previous = p;}
	/**
	 * Precalculates line positions for text images
	 * (alignment 1 = center, 2 = right, 3 = justify)
	 */
	private void layoutText() {
		int lineWidth = 0, lineStart = 0, y = 0;
		// Runs one step past the last word so the final line is aligned too. lineWidth counts each
		// placed word plus one trailing space, so a line's free room is 100 - lineWidth + space
		// width.
		for (int i = 0; i <= textImages.length; i++) {
			if (i == textImages.length || textImages[i] == null) { // new line, or the text's end
				switch(alignment) {
				case 1:
				{
					final int gap = (100-lineWidth+space.getWidth())/2;
					for (int j = lineStart; j < i; j++) {
						positions[j][0] += gap;
					}
					break;
				}
				case 2:
				{
					final int gap = 100-lineWidth+space.getWidth();
					for (int j = lineStart; j < i; j++) {
						positions[j][0] += gap;
					}
					break;
				}
				}
				if (i == textImages.length) break; // the last line is aligned too
				positions[i][0] = -1; positions[i][1] = -1;
				lineStart = i+1; y += space.getHeight(); lineWidth = 0; continue;
			}
			// Example: words 30 and 40 wide with a 4-pixel space give lineWidth 78. A next word 30
			// wide makes 108, so it wraps. The free room is 26, so centering shifts the line by 13
			// and right alignment by 26.
			if (lineWidth + textImages[i].getWidth() < 100) { // word fits on the current line
				positions[i][0] = lineWidth; positions[i][1] = y;
				lineWidth += textImages[i].getWidth() + space.getWidth();
			}
			else { // firstly update line
				switch(alignment) {
				case 1:
				{
					final int gap = (100-lineWidth+space.getWidth())/2;
					for (int j = lineStart; j < i; j++) {
						positions[j][0] += gap;
					}
					break;
				}
				case 2:
				{
					final int gap = 100-lineWidth+space.getWidth();
					for (int j = lineStart; j < i; j++) {
						positions[j][0] += gap;
					}
					break;
				}
				case 3:
				{
					int gap = 0, rem = 0;
					// Justify spreads the room over the gaps between words; a one-word line
					// divides by zero, which is caught and leaves gap 0. Each pass adds its share
					// to word k and every word after it, so shifts add up: room 26 over 3 words
					// moves the second word 13 and the third 26. Only lines broken by width are
					// justified.
					try {
						gap =
						  (100-lineWidth+space.getWidth())/(i-lineStart-1);
						rem =
						 (100-lineWidth+space.getWidth())%(i-lineStart-1);
					}
					catch (ArithmeticException e) {}
					for (int k = lineStart+1; k < i; k++) {
						final int g = gap + (rem-- > 0? 1 : 0);
						for (int h = k; h < i; h++) {
							positions[h][0] += g;
						}
					}
				}
				}
				// secondly update next entry
				y += space.getHeight();
				// The word that didn't fit starts the next line at x 0.
				positions[i][0] = 0; positions[i][1] = y;
				lineWidth = textImages[i].getWidth() + space.getWidth();
				lineStart = i;
			}
		}
	}
	/**
	 * Shows the screen and starts its thread
	 */
	public final void start() {
		Display.getDisplay(midlet).setCurrent(this);
		thread = new Thread(this);
		thread.start();
	}
	/**
	 * Wait until the screen finishes to execute
	 */
	public final void join() {
		try {
			thread.join();
		} catch (InterruptedException e) {e.printStackTrace();}
	}
	protected final void keyPressed(final int keyCode) {
		final int key = KeyMapper.getInstance().map(keyCode);
		// let's skip this damn story
		switch (key) {
		case -202:
		case 205:
		case 225:
		{
			finished = true;
		}
		}
	}
	protected final void pointerPressed(int x, int y) {
		x -= originX; y -= originY; // taps come in screen coordinates, the scene is moved by the origin
		// The tap area is the bottom-right corner, the button plus a 20-pixel margin, in scene
		// coordinates.
		if (x > 128-skipButton.getWidth()-20 &&
			y > 160-skipButton.getHeight()-20) {
			finished = true;
		}
	}

	protected final void paint(final Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		if (background == null) {
			g.drawImage(ImageLoader.getInstance().load("/res/image/ingame/loading.png"),
				  width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
			return; // wait bg image for start
		}
		g.setClip(originX, originY, 128, 160);
		g.translate(originX, originY);
		g.drawImage(background, 64, 80, Graphics.HCENTER|Graphics.VCENTER);
		savedClip[0] = g.getClipX(); savedClip[1] = g.getClipY();
		savedClip[2] = g.getClipWidth(); savedClip[3] = g.getClipHeight();
		// This is the text window inside the scene. The scene clip is saved first and restored
		// before the skip button is drawn.
		g.setClip(12, 72, 100, 75);
		boolean onScreen = false;
		for (int i = textImages.length-1; i >= 0; i--) {
			// A word is drawn while its top lies between 147 and the first word's height above 72.
			// Break markers are skipped by their -1 x.
			if (scrollY + positions[i][1] <= 147 &&
				scrollY + positions[i][1] >= 	  72-textImages[0].getHeight() &&
				positions[i][0] >= 0) {
				g.drawImage(textImages[i], 12 + positions[i][0],
						scrollY + positions[i][1],
						Graphics.LEFT|Graphics.TOP);
				onScreen = true;
			}
		}
		g.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		g.drawImage(skipButton, 128, 160, Graphics.BOTTOM|Graphics.RIGHT);
		scrollY--;
		// Once no word is in range, the text has scrolled away and the screen ends. A paint that
		// only shows the loading image doesn't advance the scroll.
		if (!onScreen) finished = true; // done
	}
	public final void run() {
		while (! finished) {
			repaint(); // paint retry
			try {Thread.sleep(100);}
			catch (InterruptedException e) {e.printStackTrace();}
		}
		Display.getDisplay(midlet).setCurrent(previous);
	}
}
