/*
 * A colour of the theme's colour scheme, with its index in the scheme and its status, which
 * decides whether it is shown. The value is a java.awt.Color; text is read as #RRGGBB.
 */
package themeeditor.framework.doc.resources;

import org.jdom.Element;

import themeeditor.framework.doc.FormatElement;
import themeeditor.framework.doc.Theme;

public class Color extends FormatElement
{
	private final int index;
	private final int status;

	public Color(Element element, Theme theme)
	{
		super(element, theme);
		index = Integer.parseInt(element.getAttributeValue("index"));
		status = Integer.parseInt(element.getAttributeValue("status", "0"));
	}

	protected void readValues(Element element)
	{
		defaultValue = java.awt.Color.decode(element.getChildTextTrim("default_value"));
		value = defaultValue;
	}

	public void setWithoutUndo(Object value)
	{
		super.setWithoutUndo(value instanceof String ? java.awt.Color.decode((String) value) : value);
	}

	public int index()
	{
		return index;
	}

	public int getStatus()
	{
		return status;
	}

	public java.awt.Color getColor()
	{
		return (java.awt.Color) value;
	}

	public String getAsString()
	{
		return value == null ? "" : String.format("#%06X", Integer.valueOf(getColor().getRGB() & 0xFFFFFF));
	}
}
