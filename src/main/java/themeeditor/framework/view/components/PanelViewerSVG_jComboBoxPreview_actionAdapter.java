/*
 * Forwards each action event to PanelViewerSVG.jComboBoxPreview_actionPerformed.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the viewer it was built with in a final field, so every combo box event goes to that same
 * viewer; only code in this package can create one.
 */
class PanelViewerSVG_jComboBoxPreview_actionAdapter implements ActionListener
{
	private final PanelViewerSVG adaptee;

	PanelViewerSVG_jComboBoxPreview_actionAdapter(PanelViewerSVG adaptee)
	{
		this.adaptee = adaptee;
	}

	/**
	 * The event is passed on unchanged; what a new preview choice does is left entirely to the
	 * viewer's handler.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jComboBoxPreview_actionPerformed(e);
	}
}
