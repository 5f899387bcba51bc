/*
 * Told by SVGManager, during a render after a click, of each box drawn and of the boxes that hold
 * the click point.
 */
package themeeditor.components.svg;

import org.jdom.Element;

public interface SVGEvent
{
	public void startClickEvent();
	public void notifyDrawElement(Element element, int x1, int y1, int x2, int y2);
	public void notifyElementAll(Element element, int x1, int y1, int x2, int y2);
	public void notifyElementAllId(Element element, int x1, int y1, int x2, int y2);
	public void endClickEvent();
}
