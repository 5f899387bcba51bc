/*
 * Tests the editor frame: a file dropped on the icon panel becomes the selected icon while a
 * dropped string is refused, a listener added during notification leaves later selections working,
 * and selecting an error message brings its resource's tab forward. Components are found by a
 * depth-first search of the content pane, and drops are simulated by calling the DropTarget
 * directly with a hand-built event.
 */
package themeeditor.framework.view.components;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JTabbedPane;

import org.junit.Test;

import themeeditor.TestFiles;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;

public class FrameThemeEditorTest
{
	/** @return the first component, depth first, that the test accepts */
	private static Component find(Container container, Predicate<Component> test)
	{
		for (Component c : container.getComponents()) {
			// A matching component is returned before its children are searched.
			Component found = test.test(c) ? c : c instanceof Container ? find((Container) c, test) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static JTabbedPane resourceTabs(Container container)
	{
		// The resource tab pane is recognised by its first tab being a PanelResource.
		return (JTabbedPane) find(container, c -> c instanceof JTabbedPane && ((JTabbedPane) c).getComponentAt(0) instanceof PanelResource);
	}

	private static DropTarget dropTarget(Container container)
	{
		// Matches by the simple class name of the drop target.
		return find(container, c -> c.getDropTarget() != null && c.getDropTarget().getClass().getSimpleName().equals("PanelResource_DropTargetListener")).getDropTarget();
	}

	/**
	 * Stays null until the fake event's dropComplete records the outcome.
	 */
	private Boolean dropped;

	private void drop(DropTarget target, final DataFlavor dataFlavor, final Object data)
	{
		dropped = null;
		// acceptDrop does nothing and getTransferable offers exactly one flavor, carrying the
		// given data.
		target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return new Transferable() {
					public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {dataFlavor}; }
					public boolean isDataFlavorSupported(DataFlavor flavor) { return flavor.equals(dataFlavor); }
					public Object getTransferData(DataFlavor flavor) { return data; }
				};
			}
			public void acceptDrop(int action) {}
			public void dropComplete(boolean success) { dropped = success; }
		});
	}

	@Test
	public void fileDroppedOnAnIconPanelIsSetAndTextIsRefused() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		FrameThemeEditor frame = new FrameThemeEditor(theme);
		// Tab 1 of the resource tabs is the icon panel.
		PanelResource icons = (PanelResource) resourceTabs(frame.getContentPane()).getComponentAt(1);
		File icon = TestFiles.png(24, 24, 0x8020C0);
		drop(dropTarget(icons), DataFlavor.javaFileListFlavor, Arrays.asList(icon));
		assertEquals(Boolean.TRUE, dropped);
		assertArrayEquals(Files.readAllBytes(icon.toPath()), Files.readAllBytes(icons.getSelectedResource().getFile().toPath()));
		drop(dropTarget(icons), DataFlavor.stringFlavor, "icon.png");
		// A string flavor is refused, and dropComplete reports false.
		assertEquals(Boolean.FALSE, dropped);
		frame.dispose();
	}

	@Test
	public void listenerAddedDuringASelectionLeavesLaterSelectionsWorking() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		final SelectionController controller = SelectionController.getInstance();
		final List<ThemeElement> seen = new ArrayList<ThemeElement>();
		controller.addResourceSelectionListener(new ResourceSelectionListener() {
			public void selectedResourceChanged(Theme context, ThemeElement element) {
				seen.add(element);
				// Adds another listener while the controller is notifying; both selections must
				// still reach this listener, so seen holds exactly two elements.
				controller.addResourceSelectionListener((c, e) -> {});
			}
		});
		controller.setSelectedResource(theme, "wallpaper");
		controller.setSelectedResource(theme, "text_color");
		assertEquals(Arrays.asList(theme.getResource("wallpaper"), theme.getResource("text_color")), seen);
	}

	@Test
	public void errorSelectsItsResourceAndSearchWithNothingSelectedDoesNothing() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_75"));
		FrameThemeEditor frame = new FrameThemeEditor(theme);
		JTabbedPane tabs = resourceTabs(frame.getContentPane());
		// mobile_75 shows five resource tabs.
		assertEquals(5, tabs.getTabCount());

		tabs.setSelectedIndex(3);
		assertNull(((PanelResource) tabs.getSelectedComponent()).getSelectedResource());
		// Tab 3 has nothing selected, and the search action must return without failing.
		frame.jMenuItemEdit_SearchFile_actionPerformed(null);

		FormatElement wallpaper = theme.getResource("wallpaper");
		try {
			// 10x10 is refused, but the error entry is still recorded for the wallpaper.
			wallpaper.set(TestFiles.png(10, 10, 0));
		} catch (IllegalArgumentException expected) {
		}
		// Selecting the error message must switch to tab 0 and select the wallpaper there.
		SelectionController.getInstance().setSelectedThemeMessage(theme.getErrorManager().getErrors()[0]);
		assertEquals(0, tabs.getSelectedIndex());
		assertSame(wallpaper, ((PanelResource) tabs.getSelectedComponent()).getSelectedResource());
		frame.dispose();
	}
}
