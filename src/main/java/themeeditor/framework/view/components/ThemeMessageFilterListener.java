/*
 * Told by SelectionController when the filter of the theme messages changes.
 */
package themeeditor.framework.view.components;

import themeeditor.framework.doc.Theme;

public interface ThemeMessageFilterListener
{
	public void themeMessageKeyFilterChanged(Theme theme, String[] filters);
}
