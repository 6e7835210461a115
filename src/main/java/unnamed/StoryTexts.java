/*
 * Holds fixed game data as static constants: story texts, coordinate tables, stage flags and
 * message strings.
 */
package unnamed;

public final class StoryTexts {

	public final static int[] xCoordsA =
		new int[] {17,107,50,22,102},
	                  yCoordsA =
	new int[] {125,97,67,30,20},
	                     xCoordsB =
	new int[] {25,29,10,13},
	                    yCoordsB =
	new int[] {126,96,57,37},
	                  levelXs =
	new int[] {12, 22, 32, 42, 68};
	/**
	 * Entry k is the story for the k-th level in the level list. Words are split on single spaces,
	 * and a <br> word forces a line break.
	 */
	public final static String[] storyTexts = {
		/* level 1 */
		"The fort is under siege. Ottomans are coming in large numbers. " +
		"Sultan Mehmed II is famous for being brutal. We have to be quick " +
		"and courageous to stop them. If we fail Emperor Constantine XI will " +
		"have our heads chopped off...",
		/* level 2 */
		"The crusaders are coming. They are seeking vengeance for the last " +
		"time we have defeated them. Possessing Constantinople is important " +
		"and Sultan Mehmed II counts on us. We should defend the fort at all " +
		"costs and defeat Emperor Constantine XI's armies.",
	};
	public final static byte[] stageFlags = {0, 1, 3, 0};

	public final static String[] messages = {
		"You are a", " ", "disgrace", " ", "GAME OVER"
	};

	private StoryTexts() {}
}
