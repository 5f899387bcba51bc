/*
 * The summary of a theme: the fields that describe it, each read from a field child.
 */
package themeeditor.framework.doc.resources;

import java.util.List;

import org.jdom.Element;

import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public class Summary extends FormatElement
{
	private final SummaryField[] fields;

	public Summary(Element element, Theme theme)
	{
		super(element, theme);
		List children = element.getChildren("field");
		fields = new SummaryField[children.size()];
		for (int i = 0; i < fields.length; i++)
			fields[i] = new SummaryField((Element) children.get(i), theme);
	}

	public SummaryField[] getFields()
	{
		return fields;
	}
}
