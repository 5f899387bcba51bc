/*
 * A theme file: a zip whose entries are unpacked into a temporary folder to be read, or packed
 * from named byte arrays and files to be written.
 */
package themeeditor.components;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class PackedFile
{
	private final File file;
	private File dir;

	public PackedFile(File file)
	{
		this.file = file;
	}

	public void unpack() throws IOException
	{
		dir = Files.createTempDirectory("theme").toFile();
		ZipInputStream in = new ZipInputStream(Files.newInputStream(file.toPath()));
		try {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;)
				Files.copy(in, getFile(entry.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			in.close();
		}
	}

	/** @return the unpacked file of an entry; entries are flat, so only the last name part counts */
	public File getFile(String name)
	{
		return new File(dir, new File(name).getName());
	}

	/** Each value is a byte[] or a File. */
	public void pack(Map entries) throws IOException
	{
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		try {
			for (Iterator it = entries.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				out.putNextEntry(new ZipEntry((String) entry.getKey()));
				if (entry.getValue() instanceof File)
					Files.copy(((File) entry.getValue()).toPath(), out);
				else
					out.write((byte[]) entry.getValue());
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}
}
