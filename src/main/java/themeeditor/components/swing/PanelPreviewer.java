/*
 * Base of the panels that preview a resource.
 */
package themeeditor.components.swing;

import javax.swing.JPanel;

import themeeditor.framework.doc.Resource;

public abstract class PanelPreviewer extends JPanel
{
	protected Resource resource;

	public void setResource(Resource resource)
	{
		this.resource = resource;
		repaint();
	}
}
