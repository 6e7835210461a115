/*
 * Shows a level picker on a 128 by 160 scene centered on the screen. The constructor loads an icon
 * and a rendered name for each level, and keys or taps change the selection. A worker thread
 * repaints every 100 ms until a choice ends it. The caller runs start, then join to block until
 * the user is done, then getSelected. When the loop ends, the display returns to the screen that
 * was current at construction, or the one set with setPrevious.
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

public final class LevelSelectScreen extends Canvas implements Runnable {
	private MIDlet midlet;
	private Displayable previous;
	private Thread thread;
	private boolean finished = false;
	private final int width, height, originX, originY;
	private final Level[] items;
	private final Image[] icons;
	private final Image[] labels;
	private final Image background;
	private int selected, pulse; private boolean pulseUp;
	/**
	 * Loads level icons, labels and the background
	 */
	public LevelSelectScreen(MIDlet m) {
		midlet = m; selected = 0; pulse = 0; pulseUp = true;
		previous = Display.getDisplay(m).getCurrent();
		setFullScreenMode(true);
		width = getWidth(); height = getHeight();
		// Centers the fixed scene; e.g. a 240-pixel-wide screen gives originX 56.
		originX = (width - 128) / 2;
		originY = (height - 160) / 2;
		/* Load level buttons */
		items = new Level[LevelManager.getInstance().getLevels().size()];
		// Index i ties items, icons and labels together, and selected indexes all three.
		LevelManager.getInstance().getLevels().copyInto(items);
		icons = new Image[items.length]; labels = new Image[items.length];
		for (int i = 0; i < items.length; i++) {
			icons[i] = ImageLoader.getInstance().load(items[i].getIconPath());
			labels[i] =
				Framework.getInstance().renderText(items[i].getName(), "15x15");
		}
		background = ImageLoader.getInstance().load("/res/image/framework/bg1.jpg");
		Framework.getInstance().schedule(new Task(this, "clearti"));
		Framework.getInstance().flush(); ImageLoader.getInstance().flush();
	}
	public final void setPrevious(final Displayable p) {previous = p;}
	/**
	 * Returns level which user selected
	 */
	public final Level getSelected() {
		return items[selected];
	}
	/**
	 * Starts displaying the menu thread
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
			// start must have run first, or thread is still null.
			thread.join();
		} catch (InterruptedException e) {e.printStackTrace();}
	}
	protected final void keyPressed(final int keyCode) {
		final int key = KeyMapper.getInstance().map(keyCode);
		switch (key) {
		// These mapped keys confirm the choice. The next group steps back and the last group steps
		// forward, both wrapping around, so going back from 0 lands on the last level.
		case -203:
		case 205:
		case 225:
		{
			finished = true;
			break;
		}
		case 202:
		case 204:
		case 221:
		case 223:
		{
			if (selected == 0) selected = items.length-1;
			else selected--;
			break;
		}
		case 206:
        case 208:
        case 222:
        case 224:
        {
        	if (selected == items.length-1) selected = 0;
            else selected++;
            break;
        }
		}
	}
	protected final void pointerPressed(int x, int y) {
		x -= originX; y -= originY; // taps come in screen coordinates, the scene is moved by the origin
		// Hit boxes match the drawn frame: half the icon wide, centered on the level's point.
		// Scanning from the end lets later-drawn icons win where they overlap. A tap also confirms
		// at once.
		for (int i = items.length-1; i >= 0; i--) {
			if (x >= items[i].getX()-icons[i].getWidth()/4 &&
				x < items[i].getX()+icons[i].getWidth()/4 &&
				y >= items[i].getY()-icons[i].getHeight()/2&&
				y < items[i].getY()+icons[i].getHeight()/2)	{
				selected = i; finished = true; break;
			}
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
		for (int i = 0; i < items.length; i++) {
			// Each icon holds two frames side by side. The left half is drawn for the selected
			// level, the right half for the rest.
			final int x = (i==selected)?0:icons[i].getWidth()/2;
			g.drawRegion(icons[i], x, 0, icons[i].getWidth()/2,
			icons[i].getHeight(), 0, items[i].getX()-
			icons[i].getWidth()/4,
			items[i].getY()-icons[i].getHeight()/2, Graphics.LEFT|Graphics.TOP);
			g.drawImage(labels[i], items[i].getX(),
			icons[i].getHeight()/2+items[i].getY()+10,
			Graphics.HCENTER|Graphics.VCENTER);
			// pulsing frame around the selected level
			if (i == selected) {
				// pulse steps 50 per paint and clamps at the ends: 250 becomes 300, is clamped to
				// 255 and turns downward. Red stays full while green and blue follow pulse, so the
				// frame fades between red and white.
				pulse += pulseUp?50:-50;
				if (pulse >= 255) {pulse = 255; pulseUp = false;}
				else if (pulse <= 0) {pulse = 0; pulseUp = true;}
				g.setColor(0xff0000+(pulse<<8)+pulse);
				g.drawRect(items[i].getX()-icons[i].getWidth()/4-5,
						   items[i].getY()-icons[i].getHeight()/2-5,
						   icons[i].getWidth()/2+10,
						   icons[i].getHeight()+labels[i].getHeight()+10);
			}
		}
	}

	public final void run() {
		// finished is set from the key and pointer callbacks; this loop only polls it.
		while (! finished) {
			repaint(); // paint retry
			try {Thread.sleep(100);}
			catch (InterruptedException e) {e.printStackTrace();}
		}
		Display.getDisplay(midlet).setCurrent(previous);
	}
}
