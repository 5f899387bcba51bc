/*
 * File chooser filter that shows folders and the files of the extensions added to it.
 */
package themeeditor.components.io;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

public class FileFilterTypeJFileChooser extends FileFilter
{
	private final Vector types = new Vector();

	public void reset()
	{
		types.clear();
	}

	public void addType(String extension)
	{
		types.add(extension.toLowerCase());
	}

	public boolean accept(File file)
	{
		String name = file.getName();
		return file.isDirectory() || types.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
	}

	public String getDescription()
	{
		return "*." + String.join(", *.", types);
	}
}
