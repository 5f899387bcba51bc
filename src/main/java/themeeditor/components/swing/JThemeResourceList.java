/*
 * A list of theme elements, one of which can be selected.
 */
package themeeditor.components.swing;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class JThemeResourceList extends JList
{
	public JThemeResourceList()
	{
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
