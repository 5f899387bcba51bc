/*
 * Forwards each action event to PanelResource.jButtonSelect_actionPerformed.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResourceSelection_jButtonSelect_actionAdapter implements ActionListener
{
	private final PanelResource adaptee;

	/**
	 * Keeps the panel whose select handler runs on every click.
	 */
	PanelResourceSelection_jButtonSelect_actionAdapter(PanelResource adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The event is dropped here because jButtonSelect_actionPerformed takes no parameter.
		adaptee.jButtonSelect_actionPerformed();
	}
}
