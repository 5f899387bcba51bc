/*
 * Told by SelectionController when a resource is selected.
 */
package themeeditor.framework.view.components;

import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;

public interface ResourceSelectionListener
{
	public void selectedResourceChanged(Theme context, ThemeElement resource);
}
