/*
 * One listener registered on an SVGComponent, with the last click point of that component and
 * the elements the last click hit.
 */
package themeeditor.components.svg;

import java.awt.Point;

import org.jdom.Element;

public class SVGEventInternal
{
	private final SVGComponent component;
	private SVGEvent notifyElement;
	private Point mouseXY = new Point(-1, -1);
	private Element elementFocus;
	private Element element;

	public SVGEventInternal(SVGComponent component)
	{
		this.component = component;
	}

	public SVGEvent getNotifyElement()
	{
		return notifyElement;
	}

	public void setNotifyElement(SVGEvent notifyElement)
	{
		this.notifyElement = notifyElement;
	}

	public Point getMouseXY()
	{
		return mouseXY;
	}

	public void setMouseXY(int x, int y)
	{
		mouseXY = new Point(x, y);
	}

	public void setElementFocus(Element elementFocus)
	{
		this.elementFocus = elementFocus;
	}

	public void setElement(Element element)
	{
		this.element = element;
	}
}
