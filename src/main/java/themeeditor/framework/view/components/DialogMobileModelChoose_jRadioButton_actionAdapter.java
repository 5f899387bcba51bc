/*
 * Forwards each action event to DialogMobileModelChoose.jRadioButton_actionPerformed.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds one dialog for its whole life in a final field; the same adapter can be added to several
 * radio buttons, and all of them then reach that one handler.
 */
class DialogMobileModelChoose_jRadioButton_actionAdapter implements ActionListener
{
	private final DialogMobileModelChoose adaptee;

	DialogMobileModelChoose_jRadioButton_actionAdapter(DialogMobileModelChoose adaptee)
	{
		this.adaptee = adaptee;
	}

	/**
	 * The event goes through unchanged, so the handler can call getSource on it to tell which
	 * radio button fired.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jRadioButton_actionPerformed(e);
	}
}
