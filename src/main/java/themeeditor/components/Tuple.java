/*
 * ImagePool's cache entry: an image loaded from a URL and how many users hold it.
 */
package themeeditor.components;

import java.awt.Image;
import java.awt.MediaTracker;
import java.io.FileNotFoundException;
import java.net.URL;

import javax.swing.ImageIcon;

class Tuple
{
	Image image;
	private int count = 1;

	Tuple(URL url) throws FileNotFoundException
	{
		ImageIcon icon = new ImageIcon(url);
		if (icon.getImageLoadStatus() == MediaTracker.ERRORED)
			throw new FileNotFoundException(url.toString());
		image = icon.getImage();
	}

	void inc()
	{
		count++;
	}

	/** @return true when nobody holds the image any more */
	boolean dec()
	{
		return --count <= 0;
	}

	void kill()
	{
		image.flush();
	}
}
