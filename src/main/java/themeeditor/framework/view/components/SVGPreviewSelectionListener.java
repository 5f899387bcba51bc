/*
 * Told by SelectionController when a preview is selected, with the theme item ids it shows.
 */
package themeeditor.framework.view.components;

import themeeditor.components.svg.SVGComponent;

public interface SVGPreviewSelectionListener
{
	public void selectedSVGPreviewChanged(SVGComponent component, String[] themeItemIds);
}
