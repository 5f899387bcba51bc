/*
 * One field of the theme's summary, such as its name or author.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public class SummaryField extends FormatElement
{
	public SummaryField(Element element, Theme theme)
	{
		super(element, theme);
	}
}
