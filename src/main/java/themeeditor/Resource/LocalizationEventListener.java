/*
 * Told when the texts of the program change language.
 */
package themeeditor.Resource;

public interface LocalizationEventListener
{
	public void currentLocaleChanged();
}
