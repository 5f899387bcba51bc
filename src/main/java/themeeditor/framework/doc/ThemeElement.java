/*
 * Base of every element of a theme: its key, read from the key attribute of its XML node, and the
 * theme it belongs to. Elements sort by key.
 */
package themeeditor.framework.doc;

import org.jdom.Element;

import themeeditor.Resource.Localization;

public abstract class ThemeElement implements Comparable
{
	protected String key;
	private Theme theme;

	public ThemeElement(Element element, Theme theme)
	{
		this.key = element.getAttributeValue("key");
		this.theme = theme;
	}

	public String getKey()
	{
		return key;
	}

	public Theme getTheme()
	{
		return theme;
	}

	public abstract void reset();

	protected void dispose()
	{
		theme = null;
	}

	public int compareTo(Object other)
	{
		return key.compareTo(((ThemeElement) other).key);
	}

	public String toString()
	{
		return Localization.get(key);
	}
}
