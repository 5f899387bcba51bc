/*
 * Scores how badly theme colours clash in a rendered SVG preview. check first gathers elements
 * tied to theme items that are visible and either optional or mandatory and filled. It then
 * samples the image on a two-pixel grid, comparing each point with the points two pixels right and
 * two pixels down. Pairs of distinct, gathered, overlapping elements get a W3CHeuristic conflict
 * score, added to a per-pair ElementContrastInfo in analyzeValues. The result is the mean over all
 * comparisons, with pairs that don't qualify counting as 0.
 */
package themeeditor.components.svg.contrast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.jdom.Element;

import themeeditor.components.contrastchecker.W3CHeuristic;
import themeeditor.components.svg.ElementSVG;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public class AnalyzeData {
	
	public static double check(ElementSVG svgRoot, Theme theme, Vector analyzeValues) {
		double contrastNessecarry = 0d;
		double tests = 0d;
		
		Vector allElementId = new Vector();
		Element[] elements = svgRoot.getElements();
		for (int i = 0; i < elements.length; i++) {
			Element element = elements[i];
			String themeId = element.getAttributeValue("theme_item_id", ElementSVG.NAMESPACE_MTE);
			if (themeId != null) {
				FormatElement visRes = theme.getResource(themeId);
				// Since && binds tighter than ||, an item is dropped only when it is mandatory and
				// empty.
				if (visRes.isMandatory() && !visRes.isEmpty() || !visRes.isMandatory()) {
					if (visRes.isVisible() && !allElementId.contains(element))
						allElementId.add(element);
				}
			}
		}
		BufferedImage image = (BufferedImage) svgRoot.getImage();
		int y = 0, x = 0;
		int height = image.getHeight();
		int width = image.getWidth();
		int skip = 0;
		// Stops two short of each edge so the neighbour stays inside; e.g. width 10 samples x = 0,
		// 2, 4, 6 with neighbours up to 8.
		for (y = 0; y < height - 2; y += 2) {
			for (x = 0; x < width - 2; x += 2) {
				double h = analyze(x, y, 2, 0, image, svgRoot, analyzeValues, allElementId);
				double v = analyze(x, y, 0, 2, image, svgRoot, analyzeValues, allElementId);
				contrastNessecarry += h;
				contrastNessecarry += v;
				// Counts both the horizontal and vertical comparison, matching the two added
				// scores.
				tests += 2d;
			}
		}
		return contrastNessecarry / tests;
	}

	private static double analyze(int x1, int y1, int x2, int y2,
			BufferedImage image, ElementSVG svgRoot, Vector data, Vector allElementId) {
		double contrast = 0d;
		Element e1;
		Element e2;
		if ((e1 = svgRoot.getElementXY(x1, y1)) != null
				&& (e2 = svgRoot.getElementXY(x1 + x2, y1 + y2)) != null
				&& e1 != e2 && allElementId.contains(e2)
				&& allElementId.contains(e1)) {
			Color color1 = new Color(image.getRGB(x1, y1));
			Color color2 = new Color(image.getRGB(x1 + x2, y1 + y2));
			Element ea1;
			Element ea2;
			Color ca1;
			Color ca2;
			if (indexId(e1, allElementId) > indexId(e2, allElementId)) {
				ea1 = e1;
				ea2 = e2;
				ca1 = color1;
				ca2 = color2;
			} else {
				ea1 = e2;
				ea2 = e1;
				ca1 = color2;
				ca2 = color1;
			}
			// Non-overlapping elements score 0 and are not recorded.
			if (svgRoot.isOverlapping(ea2, ea1))
				{
				contrast = W3CHeuristic.getConflictScore(ca1, ca2);
				String idEa1 = ea1.getAttributeValue("theme_item_id",ElementSVG.NAMESPACE_MTE);
				String idEa2 = ea2.getAttributeValue("theme_item_id",ElementSVG.NAMESPACE_MTE);
				// Equality ignores order, so an existing entry for the pair in either order is
				// found and accumulates the score.
				ElementContrastInfo contrastInfo = new ElementContrastInfo(idEa1, idEa2);
				int index;
				if ((index = data.indexOf(contrastInfo)) < 0)
					data.add(contrastInfo);
				else
					contrastInfo = (ElementContrastInfo) data.get(index);
				contrastInfo.addAnalyze(contrast);
				}
			else
				contrast = 0.0;
		}
		return contrast;
	}

	private static int indexId(Element e, Vector allElementId) {
		return allElementId.indexOf(e);
	}

}
