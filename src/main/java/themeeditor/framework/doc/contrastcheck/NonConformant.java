/*
 * A pair of theme elements whose colours do not contrast enough on a preview. Two are equal when
 * they name the same pair, in either order.
 */
package themeeditor.framework.doc.contrastcheck;

import themeeditor.components.svg.contrast.ElementContrastInfo;
import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.ThemeMessage;

public class NonConformant extends ThemeMessage
{
	private final FormatElement fore;
	private final FormatElement back;

	public NonConformant(FormatElement fore, FormatElement back, ElementContrastInfo info)
	{
		super(fore, "NonConformant.message", new Object[] {back, Double.valueOf(info.getConflictScore())});
		this.fore = fore;
		this.back = back;
	}

	public FormatElement getBackElement()
	{
		return back;
	}

	public boolean equals(Object other)
	{
		if (!(other instanceof NonConformant))
			return false;
		NonConformant o = (NonConformant) other;
		return o.fore == fore && o.back == back || o.fore == back && o.back == fore;
	}

	public int hashCode()
	{
		return fore.hashCode() + back.hashCode();
	}
}
