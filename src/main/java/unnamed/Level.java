package unnamed;

/**
 * A level: its name, its two-frame icon strip and the scene point its icon is centred on.
 */
public final class Level {
	private final String name, iconPath;
	/**
	 * Icon centre in the 128x160 scene, not in screen coordinates.
	 */
	private final int x, y;

	public Level(final String name, final String iconPath, final int x, final int y) {
		this.name = name; this.iconPath = iconPath;
		this.x = x; this.y = y;
	}
	public final String getName() {return name;}
	public final String getIconPath() {return iconPath;}
	public final int getX() {return x;}
	public final int getY() {return y;}
}
