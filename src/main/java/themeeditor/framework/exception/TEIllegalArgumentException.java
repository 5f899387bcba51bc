/*
 * An illegal argument whose message is a localization key with its parameters.
 */
package themeeditor.framework.exception;

import themeeditor.Resource.Localization;

public class TEIllegalArgumentException extends IllegalArgumentException
{
	private final Object[] params;

	public TEIllegalArgumentException(String key, Object[] params)
	{
		super(key);
		this.params = params;
	}

	public String getMessage()
	{
		return Localization.get(super.getMessage(), params);
	}
}
