/*
 * Told by a Theme when the value of one of its elements changes.
 */
package themeeditor.framework;

import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;

public interface ThemeEventListener
{
	public void themeElementValueChanged(Theme context, ThemeElement resource);
}
