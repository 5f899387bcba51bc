/*
 * Tests that checkContrast lists a text and background pair as non-conformant by comparing against
 * the global contrast cut-off. The list is recomputed on every call, a colour change can remove a
 * pair, and a pair that fails in one preview stays listed even when another preview passes. Each
 * test restores the static cut-off in finally, because other tests share it.
 */
package themeeditor.framework.doc.contrastcheck;

import static org.junit.Assert.*;

import java.awt.Color;
import java.util.Arrays;

import javax.swing.JComboBox;

import org.junit.Test;

import themeeditor.TestFiles;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.view.components.PanelViewerSVG;

public class ContrastCheckTest
{
	@Test
	public void textColourCloseToItsBackgroundIsListedUntilItContrasts() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		// Both tests link the theme to a viewer before any contrast check.
		new PanelViewerSVG(new JComboBox()).linkView(theme);
		FormatElement text = theme.getResource("text_color");
		FormatElement background = theme.getResource("background_color");
		// The entry expected in the non-conformant list, built from the same two resources and SVG
		// ids.
		NonConformant pair = new NonConformant(text, background, new themeeditor.components.svg.contrast.ElementContrastInfo("text_color", "background_color"));
		double cutOff = ContrastCheck.getContrastCuttingScore();
		try {
			ContrastCheck.setContrastCuttingScore(0.5);
			// Near-white text against the default background is listed at cut-off 0.5.
			text.set(new Color(0xF8F8F8));
			theme.checkContrast();
			assertTrue(Arrays.asList(theme.getErrorManager().getNonConformants()).contains(pair));

			// At cut-off 1.01 the same colours are not listed. Going back to 0.5 lists them again,
			// so every check rebuilds the list.
			ContrastCheck.setContrastCuttingScore(1.01);
			assertEquals(1.01, ContrastCheck.getContrastCuttingScore(), 0);
			theme.checkContrast();
			assertFalse(Arrays.asList(theme.getErrorManager().getNonConformants()).contains(pair));

			ContrastCheck.setContrastCuttingScore(0.5);
			theme.checkContrast();
			assertTrue(Arrays.asList(theme.getErrorManager().getNonConformants()).contains(pair));
			// Black text contrasts enough that the pair drops out of the list.
			text.set(Color.BLACK);
			theme.checkContrast();
			assertFalse(Arrays.asList(theme.getErrorManager().getNonConformants()).contains(pair));
		} finally {
			ContrastCheck.setContrastCuttingScore(cutOff);
		}
	}

	@Test
	public void pairFailingInOnePreviewStaysListedThoughAnotherPasses() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		new PanelViewerSVG(new JComboBox()).linkView(theme);
		// The two previews get different title text colours; the pair must stay listed although
		// the white text of preview 1 differs.
		theme.getPreviewSvg()[0].setColor("title_text_color", new Color(0x0000A0));
		theme.getPreviewSvg()[1].setColor("title_text_color", Color.WHITE);
		FormatElement text = theme.getResource("title_text_color");
		NonConformant pair = new NonConformant(text, theme.getResource("title_background_color"), new themeeditor.components.svg.contrast.ElementContrastInfo("title_text_color", "title_background_color"));
		double cutOff = ContrastCheck.getContrastCuttingScore();
		try {
			ContrastCheck.setContrastCuttingScore(0.99);
			theme.checkContrast();
			assertTrue(Arrays.asList(theme.getErrorManager().getNonConformants()).contains(pair));
		} finally {
			ContrastCheck.setContrastCuttingScore(cutOff);
		}
	}
}
