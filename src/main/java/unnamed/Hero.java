package unnamed;

/**
 * What makes a unit a hero: the damage of its own attack.
 */
public final class Hero {
	/**
	 * A hero carries no Stats, so this is its only damage value.
	 */
	private final int damage;

	public Hero(final int damage) {this.damage = damage;}
	public final int getDamage() {return damage;}
}
