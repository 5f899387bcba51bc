/*
 * Tests the SVG preview: hit-testing a click into a resource selection, drawing of ellipses,
 * transforms and short hex colours, mapping colour alpha to SVG opacity, and keeping image size
 * after caches are freed or the component is scaled. Clicks are sent straight to the viewer's
 * mouse listener, and results are read back as pixels or SelectionController events.
 */
package themeeditor.components.svg;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.Test;

import themeeditor.TestFiles;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.view.components.PanelViewerSVG;
import themeeditor.framework.view.components.ResourceSelectionListener;
import themeeditor.framework.view.components.SVGSelectionEvent;
import themeeditor.framework.view.components.SelectionController;

public class SVGPreviewTest
{
	/**
	 * Written by the listener registered in the first test; null means no selection event arrived.
	 */
	private ThemeElement selected;

	/**
	 * Calls the viewer's first mouse listener directly with a one-click event at (x, y), then
	 * paints the viewer onto an off-screen 128x160 image.
	 */
	private void click(PanelViewerSVG viewer, int x, int y)
	{
		viewer.getMouseListeners()[0].mouseClicked(new MouseEvent(viewer, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		viewer.paint(new BufferedImage(128, 160, BufferedImage.TYPE_INT_RGB).getGraphics());
	}

	@Test
	public void clickSelectsTheResourceUnderItAndOutsideSelectsNothing() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		PanelViewerSVG viewer = new PanelViewerSVG(new JComboBox());
		viewer.linkView(theme);
		viewer.setPreferredSize(new Dimension(128, 160));
		viewer.addListener(new SVGSelectionEvent(theme));
		SelectionController.getInstance().addResourceSelectionListener(new ResourceSelectionListener()
		{
			public void selectedResourceChanged(Theme context, ThemeElement element)
			{
				selected = element;
			}
		});
		// (20, 46) lies on the messages icon of the mobile_65 preview.
		click(viewer, 20, 46);
		assertSame(theme.getResource("icon_messages"), selected);
		selected = null;
		// y = 400 is far below the 160-pixel height, so no resource is hit and selected stays
		// null.
		click(viewer, 127, 400);
		assertNull(selected);
	}

	@Test
	public void ellipseIsDrawnAtFullSizeInItsHexColour() throws Exception
	{
		ElementSVG idle = new Theme(TestFiles.group("mobile_65")).getPreviewSvg()[1];
		BufferedImage image = (BufferedImage) idle.getImage();
		// Row 80 runs through the centre x = 64. Offset 37 is inside the filled ellipse and offset
		// 43 is outside it.
		assertEquals(0x0000A0, image.getRGB(64 + 37, 80) & 0xFFFFFF);
		assertNotEquals(0x0000A0, image.getRGB(64 + 43, 80) & 0xFFFFFF);
	}

	@Test
	public void colourAlphaBecomesAnOpacityFraction() throws Exception
	{
		ElementSVG menu = new Theme(TestFiles.group("mobile_65")).getPreviewSvg()[0];
		// Alpha 128 of 255 is about 0.502, so the style starts with "opacity: 0.50".
		menu.setColor("text_color", new Color(255, 0, 0, 128));
		String style = menu.getElement("text_color")[0].getAttributeValue("style");
		assertTrue(style, style.startsWith("opacity: 0.50"));
		menu.setColor("background_color", new Color(0x123456));
		assertEquals(0x123456, ((BufferedImage) menu.getImage()).getRGB(64, 150) & 0xFFFFFF);
	}

	/**
	 * Writes a 40x40 SVG document with the given shapes to a temp file and loads it through
	 * SVGManager.
	 */
	private static ElementSVG svg(String shapes) throws Exception
	{
		File file = File.createTempFile("preview", ".svg");
		Files.write(file.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='40' height='40'>" + shapes + "</svg>").getBytes());
		return SVGManager.loadSVGFile(file.toURI().toURL());
	}

	@Test
	public void oneValueTranslateCentredRotateAndShortHexDrawAsWritten() throws Exception
	{
		// translate(20) with one value shifts only x, so the red square covers x 20..29.
		// rotate(90, 30, 0) turns the 10x2 bar about (30,0) into x 28..30 and y 0..10, so (29,5)
		// is blue.
		BufferedImage image = (BufferedImage) svg("<rect x='0' y='0' width='10' height='10' fill='#f00 ' transform='translate(20)'/>"
				+ "<rect x='30' y='0' width='10' height='2' fill='#00f' transform='rotate(90, 30, 0)'/>").getImage();
		assertEquals(0xFF0000, image.getRGB(25, 5) & 0xFFFFFF);
		assertEquals(0x0000FF, image.getRGB(29, 5) & 0xFFFFFF);
	}

	@Test
	public void imageKeepsItsSizeAfterFreedCachesAndResetWorksAfterScaling() throws Exception
	{
		ElementSVG menu = new Theme(TestFiles.group("mobile_65")).getPreviewSvg()[0];
		menu.freeResources();
		// Even after freeResources the image is still built at the preview's full 160-pixel
		// height.
		assertEquals(160, menu.getImage().getHeight(null));
		SVGComponent half = new SVGComponent(false);
		half.setElementSVG(menu);
		half.setPreferredSize(new Dimension(64, 80));
		BufferedImage shown = new BufferedImage(64, 80, BufferedImage.TYPE_INT_RGB);
		half.paint(shown.getGraphics());
		half.reset(Color.RED);
		half.paint(shown.getGraphics());
		// After reset(RED) the centre of the half-size 64x80 component must be red.
		assertEquals(0xFF0000, shown.getRGB(32, 40) & 0xFFFFFF);
	}
}
