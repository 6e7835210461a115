/*
 * Immutable stats of a fighting unit, set once in the constructor; Actor holds one for each unit
 * that is neither hero nor spy.
 */
package unnamed;

/**
 * A fighting unit's stats: damage and armour, and the poison or freeze it deals.
 */
public final class Stats {
	private final int damage, poisonDamage, poisonDuration, freezeAmount, freezeDuration;
	/**
	 * Used as an index into ArmorNames, whose table has four entries, so only values 0 to 3 have a
	 * name.
	 */
	private final byte armor;

	public Stats(final int damage, final byte armor, final int poisonDamage,
				 final int poisonDuration, final int freezeAmount, final int freezeDuration) {
		this.damage = damage; this.armor = armor;
		this.poisonDamage = poisonDamage; this.poisonDuration = poisonDuration;
		this.freezeAmount = freezeAmount; this.freezeDuration = freezeDuration;
	}
	public final int getDamage() {return damage;}
	public final byte getArmor() {return armor;}
	public final int getPoisonDamage() {return poisonDamage;}
	public final int getPoisonDuration() {return poisonDuration;}
	public final int getFreezeAmount() {return freezeAmount;}
	public final int getFreezeDuration() {return freezeDuration;}
}
