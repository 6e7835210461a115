package unnamed;

import java.util.Vector;

/**
 * String helpers that CLDC lacks.
 */
public final class StringUtil {
	private StringUtil() {}

	/**
	 * Returns the pieces of text between separators
	 */
	public static String[] split(final String text, final String separator) {
		final Vector pieces = new Vector();
		int start = 0, end;
		while ((end = text.indexOf(separator, start)) >= 0) {
			pieces.addElement(text.substring(start, end));
			start = end + separator.length();
		}
		// The tail is always added, so text with no separator gives one piece. Adjacent separators
		// give an empty piece, as "a  b" split on " " gives "a", "", "b".
		pieces.addElement(text.substring(start));
		final String[] result = new String[pieces.size()];
		pieces.copyInto(result);
		return result;
	}
}
