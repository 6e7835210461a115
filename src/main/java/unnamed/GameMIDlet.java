package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Runs the game: the level select, the chosen level's story, then the unit screen, over and over.
 */
public final class GameMIDlet extends MIDlet implements Runnable {
	protected final void startApp() {
		// The screens' join blocks, so they run on a thread of their own.
		new Thread(this).start();
	}
	protected final void pauseApp() {}
	protected final void destroyApp(final boolean unconditional) {}

	public final void run() {
		while (true) {
			final LevelSelectScreen select = new LevelSelectScreen(this);
			select.start(); select.join();
			final StoryScreen story = new StoryScreen(this, select.getSelected(), (byte)1);
			final UnitScreen units = new UnitScreen();
			// Set before start so that the story's end can show the unit screen.
			story.setPrevious(units);
			story.start(); story.join();
			// Blocks until the right soft key leaves the unit screen; then a new level select is
			// built.
			units.run(); // the story's end shows it
		}
	}
}
