/*
 * A setting of the theme: a plain value by key.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public class Setting extends FormatElement
{
	public Setting(Element element, Theme theme)
	{
		super(element, theme);
	}
}
