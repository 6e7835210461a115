/*
 * Draws a sliding, translucent info box for one actor. showUnit turns the actor's stats into up to
 * four pre-rendered text line images and a sprite level. render draws the backdrop, an icon tile
 * from the sprite sheet and the lines. Showing and hiding animate over repeated render calls, each
 * moving the box 5 pixels while its bottom edge stays put. One shared instance is used, and
 * setSize must run before render because it builds the backdrop image.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.jarbull.jbf.Framework;

public final class InfoPanel extends Widget {
	private final static InfoPanel instance = new InfoPanel();
	
	private Image sprites = null, hintImage;
	private Vector lines;
	private int level, tileWidth, tileHeight;
	private int[] savedClip;
	private boolean locked;
	
	/**
	 * posY is the top of the drawn area and slideHeight its height; while sliding, render keeps
	 * posY + slideHeight at the panel's bottom edge.
	 */
	private int posY=0, slideHeight=0;

	private InfoPanel() {
		locked = false;
		setVisible(false);
		lines = new Vector();
		savedClip = new int[4];
	}

	public static InfoPanel getInstance() {
		return instance;
	}

	/**
	 * Locks/unlocks panel visibility
	 */
	public final boolean isLocked() {return locked;}
	public final void setLocked(final boolean lock) {locked = lock;}
	/**
	 * Show info panel smoothly
	 */
	public final void setVisible(boolean f) {
		// While locked, visibility requests are ignored and the panel keeps its current state.
		if (locked) return;
		super.setVisible(f);
	}
	public final void reset() {
		slideHeight = 0;
		// Collapses the panel to zero height at its bottom edge, so the next visible render slides
		// it up from there.
		posY = super.getY() + super.getHeight();
	}
	
	public final void setSize(final int w, final int h) {
		super.setSize(w, h);
		// A resized panel starts fully open.
		slideHeight = h;

		// translucent black background
		final int[] rgbData = new int[w * h];
		// Every pixel is black with alpha 0x60, and createRGBImage is asked to process alpha, so
		// the backdrop is see-through.
		for (int i = 0; i < w*h; i++)
			rgbData[i] = 0x60000000;
		hintImage = Image.createRGBImage(rgbData, w, h, true);
	}

	public final void setPosition(final int x, final int y) {
		super.setPosition(x, y);
		posY = y;
	}

	/**
	 * Sets the unit sprites
	 */
	public final void setSprites(Image image, int nth, int mth) {
		sprites = image;
		tileWidth = 50; tileHeight = 50;
	}

	/**
	 * Adds a line to info panel
	 */
	private void addLine(final String text) {
		if (text == null) throw new NullPointerException();
		lines.addElement(Framework.getInstance().renderText(text, "10x10"));
	}

	/**
	 * Sets panel to show info about that actor
	 * Pass null to clear the panel
	 */
	public final void showUnit(final Actor actor) {
		// Level 0 also stops render from drawing the icon.
		if (actor == null) {
			level = 0; lines.removeAllElements();
			return;
		}
		final String type;
		String secondStatLine = null;
		int damage = 0; byte armor = 0;
		// The type is picked in this order: hero, actor without stats, poison damage above 0,
		// freeze amount above 0, else normal. Damage and armor stay 0 for heroes and stat-less
		// actors.
		if (actor.getHero() != null) {
			  type = "Hero";
			  secondStatLine = new StringBuffer("HD: ").append(actor.getHero().getDamage())
				.append(" HD: ").toString();
		}
		else if (actor.getStats() == null)
			type = "Spy";
		else {
			damage = actor.getStats().getDamage(); armor = actor.getStats().getArmor();
			if (actor.getStats().getPoisonDamage() > 0) {
				type = "Poison";
				secondStatLine = new StringBuffer("PD: ")
					.append(actor.getStats().getPoisonDamage()).append("   D: ")
					.append(actor.getStats().getPoisonDuration()).toString();
			}
			else if (actor.getStats().getFreezeAmount() > 0) {
				type = "Freeze";
				secondStatLine = new StringBuffer("FA: ")
					.append(actor.getStats().getFreezeAmount())
					.append("   FD: ")
					.append(actor.getStats().getFreezeDuration()).toString();
			}
			else
				type = "Normal";
		}
		lines.removeAllElements();
		level = actor.getLevel();
		this.addLine(new StringBuffer("N: ").append(actor.getName()).toString());
		this
		  .addLine(new StringBuffer("C: ").append(actor.getCost())
		  .append(" R: ").append(actor.getRange())
		  .append(" D: ").append(damage).toString());
		this
		  .addLine(new StringBuffer("F: ").append(ArmorNames.nameOf(armor))
		  .append(" T: ").append(type).toString());
		// Only heroes, poison units and freeze units get a fourth line.
		if (secondStatLine != null) this.addLine(secondStatLine);
	}

	// This will slide panel onscreen
	/**
	 * Renders panel
	 */
	public final void render(final Graphics g) {
		// sliding up and down
		if (!isVisible())
			if (slideHeight > 0) {slideHeight -= 5; posY += 5;}
			else return;
		else
			if (slideHeight < super.getHeight())
			{slideHeight+=5; posY-=5;}
			else {slideHeight=super.getHeight(); posY=super.getY();}

		// By this point the slide step has run. Hidden panels shrink by 5 until height 0 and then
		// draw nothing. Visible panels grow by 5 and then snap to full height and the real top,
		// e.g. height 53 goes 50, 55 and then snaps to 53.
		g.setColor(0);
		// The caller's clip is saved here and restored at the end, so the panel's smaller clip
		// doesn't cut off later drawing.
		savedClip[0] = g.getClipX(); savedClip[1] = g.getClipY();
		savedClip[2] = g.getClipWidth(); savedClip[3] = g.getClipHeight();
		g.setClip(super.getX(), posY, super.getWidth(), slideHeight);
		
		// render hint image
		g.drawImage(hintImage, super.getX(), posY, Graphics.LEFT|Graphics.TOP);

		if (sprites != null && level > 0) { // render sprite icon
			// Aligns the sprite's bottom with the panel's bottom and lets it stick out above. A
			// 60-tall sprite on a 50-tall panel gives diff 10: it is drawn 10 pixels higher and
			// the clip grows 10 upward. A 40-tall sprite gives diff -10 and is drawn 10 lower with
			// no extra clip.
			final int diff = sprites.getHeight()-super.getHeight();
			final int dh = Math.max(0, diff);
			g.setClip(super.getX(), posY-dh, super.getWidth(), slideHeight+dh);
			// The tile column comes from the level: level 1 reads x 0 and level 3 reads x 100, and
			// each tile is 50 by 50.
			g.drawRegion(sprites, (level-1) * tileWidth, 0, tileWidth,
					tileHeight, 0, super.getX(), posY-diff,
					Graphics.LEFT|Graphics.TOP);
		}

		// render text lines
		int y = posY+2;
		for (int i = 0; i < lines.size(); i++) {
			// Text starts right of the icon column plus 5 pixels, which is just x+5 before
			// setSprites sets tileWidth. Each line goes 1 pixel below the previous image.
			g.drawImage((Image)lines.elementAt(i), super.getX()+tileWidth+5, y,
					Graphics.LEFT|Graphics.TOP);
			y += ((Image)lines.elementAt(i)).getHeight() + 1;
		}
	
		g.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}
}
