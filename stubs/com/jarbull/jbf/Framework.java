/*
 * Stand-in for the game framework, which cannot be had: it draws text in MIDP system fonts and only
 * keeps the tasks it is given.
 */
package com.jarbull.jbf;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Framework {
	private final static Framework instance = new Framework();
	private final Vector tasks = new Vector();

	private Framework() {}

	public static Framework getInstance() {
		return instance;
	}

	/**
	 * Returns the text in white on a transparent background, in the system font standing for the
	 * named one: "10x10" small, "15x15" medium, "unzialish" small italic
	 */
	public final Image renderText(final String text, final String font) {
		final Font f = Font.getFont(Font.FACE_PROPORTIONAL,
			"unzialish".equals(font) ? Font.STYLE_ITALIC : Font.STYLE_PLAIN,
			"15x15".equals(font) ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
		final int w = Math.max(1, f.stringWidth(text)), h = f.getHeight();
		final Image image = Image.createImage(w, h);
		final Graphics g = image.getGraphics();
		g.setColor(0); g.fillRect(0, 0, w, h);
		g.setColor(0xffffff); g.setFont(f);
		g.drawString(text, 0, 0, Graphics.LEFT|Graphics.TOP);
		final int[] rgb = new int[w * h];
		image.getRGB(rgb, 0, w, 0, 0, w, h);
		// Each pixel's brightness becomes the alpha of white.
		for (int i = 0; i < rgb.length; i++) rgb[i] = (rgb[i] & 0xff) << 24 | 0xffffff;
		return Image.createRGBImage(rgb, w, h, true);
	}
	public final void schedule(final Task task) {tasks.addElement(task);}
	/**
	 * Drops what the framework holds
	 */
	public final void flush() {tasks.removeAllElements();}
}
