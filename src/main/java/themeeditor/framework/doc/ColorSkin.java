/*
 * A theme ready to be written: its configuration, its colour scheme and the files of the
 * resources that do not keep their default, packed together into one theme file.
 */
package themeeditor.framework.doc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import themeeditor.components.PackedFile;

public class ColorSkin
{
	private final PackedFile packedFile;
	private final ColorScheme colorScheme;
	private final FormatElement[] elements;

	public ColorSkin(PackedFile packedFile, String name, ColorScheme colorScheme, FormatElement[] elements)
	{
		this.packedFile = packedFile;
		this.colorScheme = colorScheme;
		this.elements = elements;
	}

	public void save(ConfigSTC config) throws IOException
	{
		Map entries = new LinkedHashMap();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		config.write(out);
		entries.put(ConfigSTC.ENTRY, out.toByteArray());
		out = new ByteArrayOutputStream();
		colorScheme.write(out);
		entries.put(ColorScheme.ENTRY, out.toByteArray());
		for (int i = 0; i < elements.length; i++)
			if (elements[i] instanceof Resource && !elements[i].isDefault())
				entries.put(((Resource) elements[i]).getSuggestedFileName(), ((Resource) elements[i]).getFile());
		packedFile.pack(entries);
	}
}
