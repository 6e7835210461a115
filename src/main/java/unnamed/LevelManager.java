package unnamed;

import java.util.Vector;

/**
 * Singleton holding one level per story of StoryTexts.storyTexts, in that order.
 */
public final class LevelManager {
	private final static String[] names = {"Siege", "Crusade"};
	private final static LevelManager instance = new LevelManager();
	private final Vector levels = new Vector();

	private LevelManager() {
		// Icons are stacked down the middle of the scene, each with its label below it.
		for (int i = 0; i < StoryTexts.storyTexts.length; i++) {
			// names needs an entry per story, or building the singleton throws. The second level
			// sits at (64, 100).
			levels.addElement(new Level(names[i],
				"/res/image/framework/level" + (i + 1) + ".png", 64, 40 + 60 * i));
		}
	}

	public static LevelManager getInstance() {
		return instance;
	}

	public final Vector getLevels() {return levels;}
}
