package unnamed;

/**
 * A unit: name, sprite level, cost and range, with its stats or, for a hero, its hero powers;
 * a spy has neither.
 */
public final class Actor {
	private final String name;
	private final int level, cost, range;
	/**
	 * Null for a hero or a spy; hero is null for every unit but a hero, and nothing here checks
	 * the two against each other.
	 */
	private final Stats stats;
	private final Hero hero;

	public Actor(final String name, final int level, final int cost, final int range,
				 final Stats stats, final Hero hero) {
		this.name = name; this.level = level; this.cost = cost; this.range = range;
		this.stats = stats; this.hero = hero;
	}
	public final String getName() {return name;}
	public final int getLevel() {return level;}
	public final int getCost() {return cost;}
	public final int getRange() {return range;}
	public final Stats getStats() {return stats;}
	public final Hero getHero() {return hero;}
}
