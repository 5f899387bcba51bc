/*
 * Told by SelectionController when a theme message is selected.
 */
package themeeditor.framework.view.components;

import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeMessage;

public interface ThemeMessageSelectionListener
{
	public void selectedThemeMessageChanged(Theme theme, ThemeMessage message);
}
