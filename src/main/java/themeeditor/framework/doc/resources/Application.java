/*
 * An application file installed with the theme.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.Theme;

public class Application extends Resource
{
	public Application(Element element, Theme theme)
	{
		super(element, theme);
	}
}
