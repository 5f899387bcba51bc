/*
 * The listeners of one SVGComponent, handed to SVGManager for a render after a click.
 */
package themeeditor.components.svg;

import java.util.Vector;

public class SVGEventInternalGroup
{
	Vector vet = new Vector();

	public void add(SVGEventInternal listener)
	{
		vet.add(listener);
	}

	public void setMouseXY(int x, int y)
	{
		for (int i = 0; i < vet.size(); i++)
			((SVGEventInternal) vet.get(i)).setMouseXY(x, y);
	}
}
