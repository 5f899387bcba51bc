/*
 * Forwards each action event to DialogMobileModelChoose.jButton2_actionPerformed.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the dialog passed to the constructor in a final field, so every event from this button
 * reaches that one dialog; only code in this package can build it.
 */
class DialogMobileModelChoose_jButton2_actionAdapter implements ActionListener
{
	private final DialogMobileModelChoose adaptee;

	DialogMobileModelChoose_jButton2_actionAdapter(DialogMobileModelChoose adaptee)
	{
		this.adaptee = adaptee;
	}

	/**
	 * The event is handed over as received, with no filtering or checks, so all of the button's
	 * behaviour lives in the dialog's handler.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton2_actionPerformed(e);
	}
}
