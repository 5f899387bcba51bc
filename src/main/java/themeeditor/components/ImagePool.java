/*
 * Keeps a reference-counted cache of images keyed by URL in one static map, guarded by the class
 * lock because every public method is static synchronized. Each getImage call either bumps the
 * count of an existing entry or creates a new one, and each dispose(URL) call lowers it, removing
 * the entry once the count runs out. The File overloads convert to a URL and swallow any failure.
 * dispose() with no argument releases every entry at once.
 */
package themeeditor.components;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;

public class ImagePool
{
	
    /**
     * Maps each URL to its Tuple entry, which holds the image and its count; it is created with
     * capacity 100 in the static initializer.
     */
    protected static HashMap	hash;

    private ImagePool()
    {
    }

    public static synchronized void dispose()
    {
        // Calls kill on every entry whatever its count, so images still held by callers are
        // released too.
        for(Iterator it = hash.values().iterator(); it.hasNext();)
            ((Tuple)it.next()).kill();

        hash.clear();
    }

    public static synchronized Image getImage(URL url)
        throws FileNotFoundException
    {
        return getImage(url, false);
    }

    /**
     * Get an image and enable an auto-flush for gif images.
     *
     * @param url The image url.
     * @param autoFlush Force flush on gif images.
     *
     * @return The image instance.
     * @throws FileNotFoundException
     */
    public static synchronized Image getImage(URL url, boolean autoFlush)
        throws FileNotFoundException
    {
        // On a cache hit the count is raised, so each getImage call needs a matching dispose(URL)
        // before the entry can be removed.
        Tuple tmptup = (Tuple)hash.get(url);

        if(tmptup != null)
        {
            tmptup.inc();
        } else
        {
            tmptup = new Tuple(url);
            hash.put(url, tmptup);
        }

        // Building an ImageIcon waits for the image to load, so the flushed GIF is fully reloaded
        // before it is returned; the icon itself is thrown away.
        if(autoFlush && isGIF(url))
        {
            tmptup.image.flush();
            ImageIcon dummy = new ImageIcon(tmptup.image);
        }

        return tmptup.image;
    }

    public static synchronized Image getImage(File file)
    {
        return getImage(file, false);
    }

    public static synchronized Image getImage(File file, boolean autoFlush)
    {
        try
        {
            // Any failure, including a missing file, yields null instead of the
            // FileNotFoundException that the URL overload throws.
            return getImage(file.toURL(), autoFlush);
        }
        catch(Exception ex)
        {
            return null;
        }
    }

    public static synchronized BufferedImage getBufferedImage(URL url)
        throws FileNotFoundException
    {
        // The copy is not pooled, but the cached entry's count is still raised, so the caller must
        // still dispose the URL.
        Image baseimg = getImage(url);
        BufferedImage buif = new BufferedImage(baseimg.getWidth(null), baseimg.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        buif.getGraphics().drawImage(baseimg, 0, 0, null);
        return buif;
    }

    public static synchronized void dispose(URL url)
    {
        // Unknown URLs are a no-op, so an extra dispose call does nothing.
        if(!hash.containsKey(url))
            return;

        Tuple tmptup = (Tuple)hash.get(url);
        if(tmptup.dec())
        {
            tmptup.kill();
            hash.remove(url);
        }
    }

    public static synchronized void dispose(File file)
    {
        try
        {
            dispose(file.toURL());
        }
        catch(Exception ex) { }
    }

    private static final boolean isGIF(URL url)
    {
        String filename = url.getFile();
        // The extension is the text after the last dot, compared case-insensitively: "/img/a.GIF"
        // gives "GIF" and matches.
        return filename.substring(filename.lastIndexOf('.') + 1).equalsIgnoreCase("gif");
    }

    static 
    {
        hash = new HashMap(100);
    }
}
