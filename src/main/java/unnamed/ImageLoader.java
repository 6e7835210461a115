package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Singleton that loads images from the suite's resources and keeps them by path until flushed.
 */
public final class ImageLoader {
	private final static ImageLoader instance = new ImageLoader();
	private final Hashtable cache = new Hashtable();

	private ImageLoader() {}

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Returns the image at path, or null where it cannot be read
	 */
	public final Image load(final String path) {
		Image image = (Image)cache.get(path);
		if (image == null) {
			try {
				image = Image.createImage(path);
			} catch (IOException e) {return null;}
			cache.put(path, image);
		}
		return image;
	}
	/**
	 * Later loads read images anew, and images already returned stay in use.
	 */
	public final void flush() {cache.clear();}
}
