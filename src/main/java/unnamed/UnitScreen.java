package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas over a black 128x160 scene that shows the units one at a time in the InfoPanel
 * at the scene's bottom; run returns when the player leaves it with the right soft key.
 */
public final class UnitScreen extends Canvas implements Runnable {
	/* One unit of each kind the panel tells apart, at sprite levels 1 to 5 */
	private final static Actor[] roster = {
		new Actor("Archer", 1, 10, 3, new Stats(4, (byte)1, 0, 0, 0, 0), null),
		new Actor("Alchemist", 2, 20, 2, new Stats(3, (byte)1, 2, 5, 0, 0), null),
		new Actor("Frost Mage", 3, 25, 2, new Stats(2, (byte)0, 0, 0, 3, 4), null),
		new Actor("Champion", 4, 50, 1, null, new Hero(12)),
		new Actor("Spy", 5, 15, 0, null, null)
	};
	private boolean finished = false;
	private final int width, height, originX, originY;
	private int unit = 0;
	/**
	 * Sets the panel at the scene's bottom with the first unit, sliding in
	 */
	public UnitScreen() {
		setFullScreenMode(true);
		width = getWidth(); height = getHeight();
		// This centres the 128x160 scene: on a 176x220 screen the origin is (24, 30), and a
		// smaller screen gives a negative origin.
		originX = (width - 128) / 2;
		originY = (height - 160) / 2;
		final InfoPanel panel = InfoPanel.getInstance();
		// The panel is a shared singleton, so its place, size and state are set anew for each
		// screen.
		panel.setPosition(0, 120); panel.setSize(128, 40); panel.reset();
		panel.setSprites(ImageLoader.getInstance().load("/res/image/ingame/units.png"),
						 roster.length, 1);
		panel.showUnit(roster[unit]); panel.setVisible(true);
	}
	protected final void keyPressed(final int keyCode) {
		final InfoPanel panel = InfoPanel.getInstance();
		switch (KeyMapper.getInstance().map(keyCode)) {
		case -202:
			// This ends run, which GameMIDlet is blocked in.
			finished = true; break;
		case 205:
		case 225:
			panel.setVisible(!panel.isVisible()); break;
		case 202:
		case 204:
		case 221:
		case 223:
			// Adding length - 1 instead of subtracting 1 keeps the index non-negative: from 0 it
			// wraps to 4.
			unit = (unit + roster.length - 1) % roster.length;
			panel.showUnit(roster[unit]); break;
		case 206:
		case 208:
		case 222:
		case 224:
			unit = (unit + 1) % roster.length;
			panel.showUnit(roster[unit]); break;
		}
	}

	protected final void paint(final Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		// The clip is set before translate, so it is given in screen coordinates.
		g.setClip(originX, originY, 128, 160);
		g.translate(originX, originY);
		InfoPanel.getInstance().render(g);
	}
	public final void run() {
		while (! finished) {
			repaint(); // the panel slides a step each paint
			try {Thread.sleep(100);}
			catch (InterruptedException e) {e.printStackTrace();}
		}
	}
}
