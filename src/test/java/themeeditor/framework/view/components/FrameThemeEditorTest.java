package themeeditor.framework.view.components;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTabbedPane;

import org.junit.Test;

import themeeditor.TestFiles;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;

public class FrameThemeEditorTest
{
	private static JTabbedPane resourceTabs(Container container)
	{
		for (Component c : container.getComponents()) {
			if (c instanceof JTabbedPane && ((JTabbedPane) c).getComponentAt(0) instanceof PanelResource)
				return (JTabbedPane) c;
			if (c instanceof Container && resourceTabs((Container) c) != null)
				return resourceTabs((Container) c);
		}
		return null;
	}

	@Test
	public void errorSelectsItsResourceAndSearchWithNothingSelectedDoesNothing() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_75"));
		FrameThemeEditor frame = new FrameThemeEditor(theme);
		JTabbedPane tabs = resourceTabs(frame.getContentPane());
		assertEquals(5, tabs.getTabCount());

		tabs.setSelectedIndex(3);
		assertNull(((PanelResource) tabs.getSelectedComponent()).getSelectedResource());
		frame.jMenuItemEdit_SearchFile_actionPerformed(null);

		FormatElement wallpaper = theme.getResource("wallpaper");
		try {
			wallpaper.set(TestFiles.png(10, 10, 0));
		} catch (IllegalArgumentException expected) {
		}
		SelectionController.getInstance().setSelectedThemeMessage(theme.getErrorManager().getErrors()[0]);
		assertEquals(0, tabs.getSelectedIndex());
		assertSame(wallpaper, ((PanelResource) tabs.getSelectedComponent()).getSelectedResource());
		frame.dispose();
	}
}
