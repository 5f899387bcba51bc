/*
 * Working folders of the program under the system's temporary folder, one per kind.
 */
package themeeditor.components;

import java.io.File;

public class Storage
{
	public static String getPathname(int kind, String name)
	{
		File dir = new File(System.getProperty("java.io.tmpdir"), "themeeditor" + File.separator + Math.abs(kind));
		dir.mkdirs();
		return new File(dir, name).getPath();
	}
}
