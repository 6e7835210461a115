package unnamed;

/**
 * Names of the armour kinds, indexed by a unit's armour value.
 */
public final class ArmorNames {
	private final static String[] names = {"None", "Leather", "Chain", "Plate"};

	private ArmorNames() {}

	public static String nameOf(final byte armor) {
		// Only 0 to 3 have names; any other value, negatives too, throws
		// ArrayIndexOutOfBoundsException.
		return names[armor];
	}
}
