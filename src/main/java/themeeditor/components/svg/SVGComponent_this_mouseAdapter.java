/*
 * Forwards mouse clicks on an SVGComponent to its this_mouseClicked.
 */
package themeeditor.components.svg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SVGComponent_this_mouseAdapter extends MouseAdapter
{
	private final SVGComponent adaptee;

	SVGComponent_this_mouseAdapter(SVGComponent adaptee)
	{
		this.adaptee = adaptee;
	}

	public void mouseClicked(MouseEvent e)
	{
		adaptee.this_mouseClicked(e);
	}
}
