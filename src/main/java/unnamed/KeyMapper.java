package unnamed;

/**
 * Singleton that turns device key codes into the codes the screens switch on.
 */
public final class KeyMapper {
	private final static KeyMapper instance = new KeyMapper();

	private KeyMapper() {}

	public static KeyMapper getInstance() {
		return instance;
	}

	/**
	 * Digits become 200..209; up, down, left, right and fire 221..225; the left and right soft
	 * keys -201 and -202; any other code stays as it is
	 */
	public final int map(final int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') return keyCode - '0' + 200;
		// Game keys -1 to -5 are up, down, left, right and fire, so -1 gives 221 and -5 gives 225.
		if (keyCode <= -1 && keyCode >= -5) return 220 - keyCode;
		// -6 gives -201 and -7 gives -202.
		if (keyCode == -6 || keyCode == -7) return keyCode - 195;
		return keyCode;
	}
}
