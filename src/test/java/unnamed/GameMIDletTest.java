/*
 * Plays the running game through MicroEmulator's headless host: start launches GameMIDlet once for
 * the whole class, and each test first returns to the level select, then calls the screens' key
 * and pointer handlers directly and waits for the display to change. Private state is read by
 * reflection through field, and text images are compared pixel by pixel with fresh Framework
 * renders. All tests share the one MIDlet thread and the InfoPanel singleton, so each leaves
 * screens with the right soft key.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.jarbull.jbf.Framework;

/**
 * Plays the game as GameMIDlet runs it in MicroEmulator's headless host, whose 176x220 screen puts
 * the 128x160 scene at (24, 30).
 */
public class GameMIDletTest {
	/**
	 * Same order as StoryTexts.storyTexts, so level index i should tell story i.
	 */
	private static final Vector levels = LevelManager.getInstance().getLevels();

	@BeforeClass
	public static void start() throws Exception {
		// The assertion waits, through screen, up to about five seconds for the MIDlet's thread to
		// show the level select.
		Headless.main(new String[] {"--usesystemclassloader", "unnamed.GameMIDlet"});
		assertTrue(screen(Displayable.class) instanceof LevelSelectScreen);
	}

	@Test
	public void levelSelectMovesWrapsAndConfirms() throws Exception {
		final LevelSelectScreen select = levelSelect();
		assertSame(levels.firstElement(), select.getSelected());
		// KeyMapper turns -1 into 220 - (-1) = 221; stepping back from the first level wraps to
		// the last.
		select.keyPressed(-1); // up, previous
		assertSame(levels.lastElement(), select.getSelected());
		select.keyPressed('6'); // next
		assertSame(levels.firstElement(), select.getSelected());
		select.keyPressed(-4); // right, next
		assertSame(levels.elementAt(1), select.getSelected());
		select.keyPressed(-5); // fire
		assertStory(1);
	}

	@Test
	public void tapOnIconChoosesItsLevel() throws Exception {
		final LevelSelectScreen select = levelSelect();
		final Level level = (Level)levels.elementAt(1);
		// Level 1 sits at (64, 40 + 60) = (64, 100), so the tap lands at (24 + 54, 30 + 110) =
		// (78, 140), offset by the scene origin.
		select.pointerPressed(24 + level.getX() - 10, 30 + level.getY() + 10);
		assertSame(level, select.getSelected());
		assertStory(1);
	}

	@Test
	public void storyIsSkippedOrEndsByItself() throws Exception {
		// A fresh level select starts on the first level, so '5', mapped to 205, confirms story 0.
		levelSelect().keyPressed('5');
		StoryScreen story = assertStory(0);
		final int[][] positions = (int[][])field(story, "positions");
		final Image[] words = (Image[])field(story, "textImages");
		for (int i = 0, start = 0; i < words.length; i++) {
			// A word ends its line when it is the last word or the next word's y differs; start
			// holds that line's first word.
			if (i + 1 == words.length || positions[i + 1][1] != positions[i][1]) {
				// each line, the last too, is centred in the 100-pixel window
				final int right = 100 - positions[i][0] - words[i].getWidth();
				// Left margin of the line's first word must match the right margin of its last
				// word within one pixel.
				assertEquals("line at " + positions[i][1], right, positions[start][0], 1);
				start = i + 1;
			}
		}
		// Scene point (70, 110) shifted by the origin (24, 30).
		story.pointerPressed(24 + 70, 30 + 110); // on the text, not on Skip
		assertEquals(Boolean.FALSE, field(story, "finished"));
		story.keyPressed(-7); // right soft key
		screen(UnitScreen.class);

		levelSelect().keyPressed(-5);
		// Scene point (120, 155), where Skip is expected.
		assertStory(0).pointerPressed(24 + 120, 30 + 155); // on Skip
		screen(UnitScreen.class);

		levelSelect().keyPressed(-5);
		story = assertStory(0);
		final Image frame = Image.createImage(176, 220);
		story.paint(frame.getGraphics());
		assertSame(story, current());
		// The story must end by itself within 1000 paints, after which the unit screen takes over.
		for (int i = 0; i < 1000 && current() == story; i++) story.paint(frame.getGraphics());
		screen(UnitScreen.class);
	}

	@Test
	public void unitPanelShowsEachKindSlidesLocksAndClears() throws Exception {
		levelSelect().keyPressed(-5);
		assertStory(0).keyPressed(-7);
		final UnitScreen units = (UnitScreen)screen(UnitScreen.class);
		final InfoPanel panel = InfoPanel.getInstance();
		// One expected panel per roster entry in roster order; units without stats show D: 0.
		final String[][] kinds = {
			{"N: Archer", "C: 10 R: 3 D: 4", "F: Leather T: Normal"},
			{"N: Alchemist", "C: 20 R: 2 D: 3", "F: Leather T: Poison", "PD: 2   D: 5"},
			{"N: Frost Mage", "C: 25 R: 2 D: 2", "F: None T: Freeze", "FA: 3   FD: 4"},
			{"N: Champion", "C: 50 R: 1 D: 0", "F: None T: Hero", "HD: 12 HD: "},
			{"N: Spy", "C: 15 R: 0 D: 0", "F: None T: Spy"}};
		for (int i = 0; i < kinds.length; i++) {
			assertShows(((Vector)field(panel, "lines")).toArray(), kinds[i], "10x10");
			// -2 maps to 222, next unit; after five presses the index has wrapped back to 0.
			units.keyPressed(-2); // down, next
		}
		// '4' maps to 204, stepping from 0 back to 4, the Spy.
		units.keyPressed('4'); // previous, back past the start
		assertShows(((Vector)field(panel, "lines")).toArray(), kinds[4], "10x10");
		// Waits up to 2.5 seconds for the slide-in to reach the full 40-pixel height.
		for (int i = 0; i < 50 && !field(panel, "slideHeight").equals(40); i++)
			Thread.sleep(50);
		// Ending UnitScreen's run loop stops its repaints, so only the paints below move the
		// panel.
		units.keyPressed(-7); // leave, so that only this test renders the panel
		levelSelect();

		final Image frame = Image.createImage(176, 220);
		units.keyPressed('5'); // hide
		// posY + slideHeight stays 160: one hiding paint takes 40/120 to 35/125.
		assertSlide(units, frame, 35, 125);
		units.keyPressed(-5); // show
		assertSlide(units, frame, 40, 120);
		// A second paint at full height leaves the panel where it is.
		assertSlide(units, frame, 40, 120);
		units.keyPressed(-5);
		panel.setLocked(true);
		// The show toggle is expected to be ignored while locked, so the next paint keeps sliding
		// down.
		units.keyPressed(-5); // dropped while locked
		assertSlide(units, frame, 35, 125);
		panel.setLocked(false);
		// Null clears both the text lines and the sprite level.
		panel.showUnit(null);
		assertEquals(0, ((Vector)field(panel, "lines")).size());
		assertEquals(0, field(panel, "level"));
	}

	private static void assertSlide(final UnitScreen units, final Image frame,
									final int slideHeight, final int posY) throws Exception {
		units.paint(frame.getGraphics());
		assertEquals(slideHeight, field(InfoPanel.getInstance(), "slideHeight"));
		assertEquals(posY, field(InfoPanel.getInstance(), "posY"));
	}

	/** Waits for the story that follows the level select and checks it tells that level's story */
	private static StoryScreen assertStory(final int level) throws Exception {
		final StoryScreen story = (StoryScreen)screen(StoryScreen.class);
		assertShows((Object[])field(story, "textImages"),
					StringUtil.split(StoryTexts.storyTexts[level], " "), "unzialish");
		return story;
	}

	/** Asserts that the images show the texts as the framework draws them */
	private static void assertShows(final Object[] images, final String[] texts, final String font) {
		// Counts first, so the loop never indexes past the shorter array.
		assertEquals(texts.length, images.length);
		for (int i = 0; i < texts.length; i++)
			assertArrayEquals(texts[i], rgb(Framework.getInstance().renderText(texts[i], font)),
							  rgb((Image)images[i]));
	}

	private static int[] rgb(final Image image) {
		final int[] rgb = new int[image.getWidth() * image.getHeight()];
		// Scan length equals the width, so rows sit back to back in the array.
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return rgb;
	}

	/** Leaves the story and the unit screen with the right soft key until the level select shows */
	private static LevelSelectScreen levelSelect() throws Exception {
		// Up to 100 rounds of 50 ms; the final cast fails if the level select never shows.
		for (int i = 0; i < 100 && !(current() instanceof LevelSelectScreen); i++) {
			if (current() instanceof StoryScreen) ((StoryScreen)current()).keyPressed(-7);
			if (current() instanceof UnitScreen) ((UnitScreen)current()).keyPressed(-7);
			Thread.sleep(50);
		}
		return (LevelSelectScreen)current();
	}

	private static Displayable screen(final Class type) throws Exception {
		for (int i = 0; i < 100 && !type.isInstance(current()); i++) Thread.sleep(50);
		assertTrue(type.getName(), type.isInstance(current()));
		return current();
	}

	private static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	private static Object field(final Object object, final String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones; setAccessible opens private fields.
		final Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
