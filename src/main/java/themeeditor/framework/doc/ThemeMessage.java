/*
 * A message about one element of a theme, such as a validation error, shown in the message lists.
 */
package themeeditor.framework.doc;

import themeeditor.Resource.Localization;

public class ThemeMessage
{
	private final FormatElement element;
	private final String key;
	private final Object[] params;

	public ThemeMessage(FormatElement element, String key, Object[] params)
	{
		this.element = element;
		this.key = key;
		this.params = params;
	}

	public FormatElement getElement()
	{
		return element;
	}

	public boolean equals(Object other)
	{
		return other instanceof ThemeMessage && ((ThemeMessage) other).element == element && ((ThemeMessage) other).key.equals(key);
	}

	public int hashCode()
	{
		return key.hashCode();
	}

	public String toString()
	{
		return element + ": " + Localization.get(key, params);
	}
}
