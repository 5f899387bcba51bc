/*
 * One group of phone models that share a theme format, as listed in the group index: its names,
 * model icons, definition file and displays.
 */
package themeeditor.framework.doc;

import java.util.List;

import org.jdom.Element;

/**
 * Each value is read from the group's index element on every call. Only the display list is kept
 * once it has been built.
 */
public class MobileGroup
{
	private final Element element;
	private MobileDisplay[] displays;

	MobileGroup(Element element)
	{
		this.element = element;
	}

	public String getId()
	{
		return element.getAttributeValue("id");
	}

	public String getName()
	{
		return element.getAttributeValue("name");
	}

	public String getDescription()
	{
		return element.getAttributeValue("description");
	}

	public String getMobileFamily()
	{
		return element.getAttributeValue("family");
	}

	public String getBasePath()
	{
		return element.getAttributeValue("base_path");
	}

	/**
	 * Package-private: Theme turns this reference into a URL through ThemeEditor.getReferenceAsURL
	 * and reads the group definition from it.
	 */
	String getDefinition()
	{
		return element.getAttributeValue("definition");
	}

	public boolean isShowInactiveColors()
	{
		// Only the exact text "true" turns this on, so a missing attribute or "TRUE" gives false.
		return "true".equals(element.getAttributeValue("show_inactive_colors"));
	}

	public String[] getModelIcons()
	{
		return getModelAttributes("icon");
	}

	public String[] getModelNames()
	{
		return getModelAttributes("name");
	}

	/**
	 * Gives one value per model child, in document order, so getModelIcons and getModelNames line
	 * up by index. A model without the attribute leaves null in its place, and a group with no
	 * models gives an empty array.
	 */
	private String[] getModelAttributes(String name)
	{
		List models = element.getChildren("model");
		String[] values = new String[models.size()];
		for (int i = 0; i < values.length; i++)
			values[i] = ((Element) models.get(i)).getAttributeValue(name);
		return values;
	}

	/**
	 * The displays are built once under the lock and the same array is returned afterwards. Each
	 * MobileDisplay can then keep the SVG it loads the first time it is asked.
	 */
	public synchronized MobileDisplay[] getDisplays()
	{
		if (displays == null) {
			List list = element.getChildren("display");
			displays = new MobileDisplay[list.size()];
			for (int i = 0; i < displays.length; i++)
				displays[i] = new MobileDisplay((Element) list.get(i));
		}
		return displays;
	}
}
