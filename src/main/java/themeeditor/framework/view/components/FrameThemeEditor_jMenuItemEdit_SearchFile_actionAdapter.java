/*
 * Forwards each action event from the search-file menu item to
 * jMenuItemEdit_SearchFile_actionPerformed on the FrameThemeEditor given at construction.
 */
package themeeditor.framework.view.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FrameThemeEditor_jMenuItemEdit_SearchFile_actionAdapter implements ActionListener {
	FrameThemeEditor adaptee;
	FrameThemeEditor_jMenuItemEdit_SearchFile_actionAdapter(FrameThemeEditor adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItemEdit_SearchFile_actionPerformed(e);
	}
}
