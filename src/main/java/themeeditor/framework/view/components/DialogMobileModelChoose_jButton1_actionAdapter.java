/*
 * Forwards each action event to DialogMobileModelChoose.jButton1_actionPerformed.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the dialog passed to the constructor in a final field, so every event from the button goes
 * to that same dialog; being package-private, only this package can create one.
 */
class DialogMobileModelChoose_jButton1_actionAdapter implements ActionListener
{
	private final DialogMobileModelChoose adaptee;

	DialogMobileModelChoose_jButton1_actionAdapter(DialogMobileModelChoose adaptee)
	{
		this.adaptee = adaptee;
	}

	/**
	 * Passes the event object on unchanged and adds no handling of its own, so what the button
	 * does is decided entirely by the dialog's method.
	 */
	public void actionPerformed(ActionEvent e)
	{
		adaptee.jButton1_actionPerformed(e);
	}
}
