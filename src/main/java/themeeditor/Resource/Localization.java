/*
 * Texts of the program, read from the texts properties bundle beside this class. A key without a
 * text is returned as it is.
 */
package themeeditor.Resource;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class Localization
{
	private static final ResourceBundle texts = ResourceBundle.getBundle("themeeditor.Resource.texts");
	private static final Vector listeners = new Vector();

	public static String get(String key)
	{
		try {
			return texts.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String get(String key, Object[] params)
	{
		return MessageFormat.format(get(key), params);
	}

	public static String getAppVersion()
	{
		return get("app.version");
	}

	public static boolean hasJustPrintableAscii7(String text)
	{
		for (int i = 0; i < text.length(); i++)
			if (text.charAt(i) < 0x20 || text.charAt(i) > 0x7E)
				return false;
		return true;
	}

	public static void addEventListener(LocalizationEventListener listener)
	{
		listeners.add(listener);
	}
}
