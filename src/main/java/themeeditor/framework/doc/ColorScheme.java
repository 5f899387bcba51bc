/*
 * A named set of colours by colour index, kept as a plain properties text.
 */
package themeeditor.framework.doc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import themeeditor.framework.doc.resources.Color;

public class ColorScheme
{
	/** Name of the colour scheme inside a theme file. */
	public static final String ENTRY = "colors.scm";
	private final Properties colors = new Properties();

	public ColorScheme(String name, ThemeElement[] elements)
	{
		colors.setProperty("name", name);
		for (int i = 0; i < elements.length; i++) {
			Color color = (Color) elements[i];
			if (!color.isEmpty())
				colors.setProperty(String.valueOf(color.index()), color.getAsString());
		}
	}

	public ColorScheme(File file) throws IOException
	{
		InputStream in = new FileInputStream(file);
		try {
			colors.load(in);
		} finally {
			in.close();
		}
	}

	/** @throws NullPointerException when the scheme has no colour of that index */
	public java.awt.Color getAsColor(int index)
	{
		return java.awt.Color.decode(colors.getProperty(String.valueOf(index)));
	}

	public void write(OutputStream out) throws IOException
	{
		colors.store(out, null);
	}
}
