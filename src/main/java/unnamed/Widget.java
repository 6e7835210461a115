package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the on-screen widgets: position, size and visibility; each widget draws itself in render.
 */
public abstract class Widget {
	/**
	 * All four are 0 until setPosition and setSize are called.
	 */
	private int x, y, width, height;
	/**
	 * New widgets are visible, but nothing here skips render for a hidden one.
	 */
	private boolean visible = true;

	public int getX() {return x;}
	public int getY() {return y;}
	public int getWidth() {return width;}
	public int getHeight() {return height;}
	public boolean isVisible() {return visible;}
	public void setVisible(final boolean f) {visible = f;}
	public void setPosition(final int x, final int y) {this.x = x; this.y = y;}
	public void setSize(final int w, final int h) {width = w; height = h;}
	/**
	 * Draws the widget
	 */
	public abstract void render(Graphics g);
}
