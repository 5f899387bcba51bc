/*
 * Forwards each action event to PanelResource.jButtonRemove_actionPerformed.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelResourceSelection_jButtonRemove_actionAdapter implements ActionListener
{
	private final PanelResource adaptee;

	/**
	 * Keeps the panel whose remove handler receives every click.
	 */
	PanelResourceSelection_jButtonRemove_actionAdapter(PanelResource adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The event is passed through unchanged, unlike the select adapter, whose handler takes no
		// argument.
		adaptee.jButtonRemove_actionPerformed(e);
	}
}
