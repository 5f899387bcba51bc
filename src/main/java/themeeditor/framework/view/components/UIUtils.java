/*
 * Shows localized error messages in dialogs.
 */
package themeeditor.framework.view.components;

import java.awt.Component;

import javax.swing.JOptionPane;

import themeeditor.Resource.Localization;

public class UIUtils
{
	/**
	 * Looks up the message, with params filled in, and the dialog title through Localization, then
	 * blocks in a modal error dialog until the user closes it.
	 */
	public static void showErrorMessage(Component parent, String key, Object[] params)
	{
		JOptionPane.showMessageDialog(parent, Localization.get(key, params), Localization.get("Error"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Uses the throwable's toString when it has no message, so the dialog always shows some text.
	 */
	public static void showErrorMessage(Component parent, Throwable error)
	{
		JOptionPane.showMessageDialog(parent, error.getMessage() == null ? error.toString() : error.getMessage(), Localization.get("Error"), JOptionPane.ERROR_MESSAGE);
	}
}
