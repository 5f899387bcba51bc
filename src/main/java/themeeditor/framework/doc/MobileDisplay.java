/*
 * One display of a mobile group and its preview SVG.
 */
package themeeditor.framework.doc;

import java.net.URL;

import org.jdom.Element;

import themeeditor.ThemeEditor;
import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGManager;

public class MobileDisplay
{
	private final Element element;
	private ElementSVG svg;

	MobileDisplay(Element element)
	{
		this.element = element;
	}

	public String getName()
	{
		return element.getAttributeValue("name");
	}

	public URL getURL()
	{
		return ThemeEditor.getReferenceAsURL(element.getAttributeValue("svg"));
	}

	/** @return true when the preview SVG has an element for the key */
	public synchronized boolean isMappedToSVG(String key) throws Exception
	{
		if (svg == null)
			svg = SVGManager.loadSVGFile(getURL());
		return svg.getElement(key) != null;
	}
}
