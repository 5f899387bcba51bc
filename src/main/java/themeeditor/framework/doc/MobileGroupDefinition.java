/*
 * Loads a group definition XML into theme elements and indexes them for lookup by key and by type.
 * The constructors set the theme, group and base path before loading, because registerThemeElement
 * uses these. Elements are built by reflection from the resources section, after any colors and
 * the summary. Registration adds each element to the key map and to a list for its class, and
 * format elements also to a shared FormatElement list. The getters later turn these lists into
 * cached arrays. The setValuesFrom methods then fill the values from a parsed configuration or
 * color scheme, and getNewConfigSTC builds a configuration back from them.
 */
package themeeditor.framework.doc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import themeeditor.components.PackedFile;
import themeeditor.framework.doc.io.xml.ReferenceResolver;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Setting;
import themeeditor.framework.doc.resources.Summary;
import themeeditor.framework.doc.resources.SummaryField;
import themeeditor.framework.doc.resources.validators.ResourceValidator;
import themeeditor.framework.exception.ErrorEntry;

/**
 * Contain all information about a multiple graphic group skin.
 */
public class MobileGroupDefinition
{
	// Used by reflection when a new theme element is created
	private static final Class THEME_ELEMENT_CONSTRUCTOR_PARAM_TYPES[] = { Element.class, Theme.class };
	/**
	 * Argument array filled for each resources child just before its reflective constructor call,
	 * so the array is shared across the loop.
	 */
	private final Object THEME_ELEMENT_CONSTRUCTOR_PARAM[] = new Object[2];
	
	/**
	 * Holds all the properties that belong to this group of resources.
	 */
	private Summary summary;
	
	/**
	 * Holds all the elements of the group definition. The key of the
	 * map contains key of the element, the element itself is the value.
	 */
	private final Map elementsByKey = new HashMap(200);

	/**
	 * Map with the resources of each type. We use this structure for faster resource iterations and lookup
	 * by type.
	 */
	private final Map resourcesByType = new HashMap(10);
	
	/**
	 * The multiple graphic group this skin belongs to.
	 */
	private MobileGroup mobileGroup;
	
	/**
	 * The theme this groups definition belongs to.
	 */
	private Theme theme;
	
	/**
	 * Copied from the mobile group at construction and passed to every Resource during
	 * registration.
	 */
	private String basePath;
	
	/**
	 * Leaves the theme, group and summary null and both maps empty.
	 */
	public MobileGroupDefinition()
	{
	}
	
	/**
	 * The fields must be set before loadGroupDefinition runs, since registration reads mobileGroup
	 * and basePath.
	 */
	MobileGroupDefinition(File file, MobileGroup mobileGroup, Theme theme) throws ParseException, IOException
	{
		this.theme = theme;
		this.mobileGroup = mobileGroup;
		this.basePath = mobileGroup.getBasePath();
		loadGroupDefinition(file);
	}
	
    /**
     * The caller's stream is closed here after parsing, and a failure to close is ignored.
     */
    MobileGroupDefinition(InputStream is, MobileGroup mobileGroup, Theme theme) throws ParseException
    {
        this.theme = theme;
        this.mobileGroup = mobileGroup;
        this.basePath = mobileGroup.getBasePath();
        loadGroupDefinition(is);
        try
        {
            is.close();
        }
        catch (IOException e)
        {
            // ignore
        }
    }
	
	/**
	 * A duplicate key replaces the earlier entry in elementsByKey, but both elements stay in the
	 * type lists.
	 */
	private ThemeElement registerThemeElement(ThemeElement te)
	{
		// Register the element
		elementsByKey.put(te.getKey(), te);
		// Register the element by type
		Class clazz = te.getClass();
		// Lists are keyed by the concrete class, so a Color goes under Color.class and not under
		// its superclasses.
		List resources = (List) resourcesByType.get(clazz);
		if (null == resources)
		{
			resources = new ArrayList(20);
			resourcesByType.put(clazz, resources);
		}
		resources.add(te);
		// Format elements are also collected under FormatElement.class, which getFormatElements
		// and setValuesFrom read.
		if (te instanceof FormatElement)
		{
			// Register the element by format
			resources = (List) resourcesByType.get(FormatElement.class);
			if (null == resources)
			{
				resources = new ArrayList(150);
				resourcesByType.put(FormatElement.class, resources);
			}
			resources.add(te);
			
			// If its a resource
			if (te instanceof Resource)
				((Resource)te).setBasePath(basePath);
			
			// Check if the key is referenced by one of the displays of this mobile group profile
			try
			{
				// Stops at the first display that maps the key, so one mapped display is enough to
				// mark the element mapped.
				boolean hasRef = false;
				int c = 0;
				MobileDisplay[] displays = mobileGroup.getDisplays();
				while (!hasRef && c<displays.length)
					hasRef = displays[c++].isMappedToSVG(te.getKey());
				((FormatElement)te).setMapped(hasRef);
			}
			catch (Exception ex) { /* NOOP */ }
		}

		// Return the element
		return te;
	}
	
	/**
	 * Returns all format elements of the group definition.
	 * @return Format element.
	 */
	public synchronized FormatElement[] getFormatElements()
	{
		// The entry starts as a List and is replaced by an array on the first call, so later calls
		// return the same cached array.
		Object fes = resourcesByType.get(FormatElement.class);
		if (null == fes) return new FormatElement[0];
		else if (fes instanceof List)
		{
			List feList = (List) fes;
			FormatElement[] resources = new FormatElement[feList.size()];
			feList.toArray(resources);
			resourcesByType.put(FormatElement.class, resources);
			return resources;
		}
		return (FormatElement[]) fes;
	}
	
	/**
	 * Returns all theme element which are of the indicated class.
	 * @param clazz Class of theme element (Color, Resource, ...).
	 * @return Array with theme elements.
	 */
	public synchronized ThemeElement[] getThemeElements(Class clazz)
	{
		// While the entry for this class is still a List, each call copies it and sorts the copy
		// by the elements' natural order.
		Object tes = resourcesByType.get(clazz);
		if (null == tes)
			return new ThemeElement[0];
		else if (tes instanceof List)
		{
			List teList = (List) tes;
			ThemeElement[] resources = new ThemeElement[teList.size()];
			teList.toArray(resources);
			Arrays.sort(resources);
			resourcesByType.put(ThemeElement.class, resources);
			return resources;
		}
		return (ThemeElement[]) tes;
	}
	
	/**
	 * Returns the Resource or Setting for the given key (key of the model parameter element).
	 * @param key Key of the model parameter element.
	 * @return Resource or Setting for the key.
	 */
	public synchronized ThemeElement getThemeElement(String key)
	{
		// Returns null for an unknown key.
		return (ThemeElement) elementsByKey.get(key);
	}
	
	/**
	 * Returns Summary object with all fields defined.
	 * @return Summary object.
	 */
	public synchronized Summary getSummary()
	{
		return summary;
	}
	
	/**
	 * Returns a Map with all the elements of the group definition, accessing
	 * them with the key of the element.
	 * @return Map with all registered elements.
	 */
	public synchronized Map getResourcesByKeyMap()
	{
		// The live map is returned, so callers' changes affect this definition.
		return elementsByKey;
	}
	
	// Read the group definition
	private synchronized void loadGroupDefinition(File gdFile) throws ParseException, FileNotFoundException, IOException
	{
		// Delegates parsing to the stream overload and closes the file stream afterwards, also
		// when parsing fails.
		InputStream is = new FileInputStream(gdFile);
		try {
			loadGroupDefinition(is);
		} finally {
			is.close();
		}
	}
	
	/**
	 * Loads the group definition from an input stream.
	 * @param is Stream with the group definition XML.
	 */
	private synchronized void loadGroupDefinition(InputStream is) throws ParseException
	{
		// The entity resolver is set before build so references in the document are resolved by
		// ReferenceResolver.
		SAXBuilder sb = new SAXBuilder();
		try
		{
			sb.setEntityResolver(new ReferenceResolver());
			Element groupDefinition = sb.build(is).getRootElement().getChild("group_definition");
			
			// Read the color scheme if it exists
			Element csElement = groupDefinition.getChild("color_scheme");
			Color color;
			int ID = 0;
			boolean visible;
			boolean showInactiveColors = mobileGroup.isShowInactiveColors();
			// The color scheme is optional, but if it is present it must contain a color_body
			// child.
			if (csElement != null)
			{
				for (Iterator it = csElement.getChild("color_body").getChildren("color").iterator(); it.hasNext(); ID++)
				{
					color = new Color((Element)it.next(), theme);
					// Status 0 is always visible, and status 1 or 2 only when the group shows
					// inactive colors. For example, status 2 with showInactiveColors false gives
					// false; any other status gives false.
					visible = (color.getStatus() == 1 || color.getStatus() == 2) && showInactiveColors
							||
							(color.getStatus() == 0);
					color.setVisible(visible);
					registerThemeElement(color);
				}
			}
			
			// Read the summary
			summary = new Summary(groupDefinition.getChild("summary"), theme);
			// The summary and its fields are registered so they can be found by key and treated as
			// format elements.
			registerThemeElement(summary);
			
			// Register the summary fields
			SummaryField[] fields = summary.getFields();
			for (int c=0; c < fields.length; c++)
				registerThemeElement(fields[c]);
			
			// Read the other elements and settings
			Element resources = groupDefinition.getChild("resources");
			Class clazz;
			StringBuffer sbClazz;
			for (Iterator it = resources.getChildren().iterator(); it.hasNext();)
			{
				Element element = (Element) it.next();
				String name = element.getName();
				sbClazz = new StringBuffer();
				// The element name is turned into a class name by upper-casing its first
				// character: "setting" becomes themeeditor.framework.doc.resources.Setting. An
				// empty name throws here, and so does an unknown class, which aborts the whole
				// load.
				sbClazz.append(name.substring(0, 1).toUpperCase()); // First character upper case
				sbClazz.append(name.substring(1));
				clazz = Class.forName("themeeditor.framework.doc.resources." + sbClazz.toString());
				THEME_ELEMENT_CONSTRUCTOR_PARAM[0] = element;
				THEME_ELEMENT_CONSTRUCTOR_PARAM[1] = theme;
				// Each class needs a public constructor taking (Element, Theme).
				registerThemeElement((ThemeElement) clazz.getConstructor(THEME_ELEMENT_CONSTRUCTOR_PARAM_TYPES).newInstance(THEME_ELEMENT_CONSTRUCTOR_PARAM));
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// On any failure, the elements registered so far are disposed and the maps cleared
			// before the ParseException, with offset 0, is thrown.
			freeResources();
			throw new ParseException(ex.getMessage(), 0);
		}
	}
	
	/**
	 * Resets the values of all resources and settings of the group definition to their
	 * default values found in the theme.
	 */
	public synchronized void reset()
	{
	    // Each registered element resets itself, including the summary and its fields.
	    Iterator it = elementsByKey.values().iterator();
	    while (it.hasNext()) 
	        ((ThemeElement)it.next()).reset();
	}
	
	/**
	 * Set the values of settings and image resources from the configspc file and
	 * loading the referenced images.
	 * @param packedFile packed file with the images
	 * @param configSTC read configuration
	 */
	public void setValuesFrom(PackedFile packedFile, ConfigSTC configSTC)
	{
		// The SummaryField check comes before Setting, which comes before Resource, so an element
		// matching more than one type takes the value from the first source that matches.
		FormatElement feArray[] = getFormatElements();
		FormatElement fe;
		Object value;
		HashMap resourcesValidator = null;
		Vector warnings = new Vector();
		
		for (int c=0; c < feArray.length; c++)
		{
			fe = feArray[c];
			try
			{
				value = null;
				if (fe instanceof SummaryField)
				{
					value = configSTC.summaryValue(fe.getKey());
					fe.setWithoutUndo(value);
				}
				else if (fe instanceof Setting)
				{
					value = configSTC.settingValue(fe.getKey());
					fe.setWithoutUndo(value);
				}
				else if (fe instanceof Resource)
				{
					value = configSTC.resourceValue(fe.getKey());
					// An empty value leaves the resource unchanged. A non-empty value is looked up
					// as a file in the packed file.
					if (!(value.equals("")))
					{
						final ResourceValidator validator;
						// No validators are registered, so resources take the packed file without
						// validation and warnings stays empty.
						if (resourcesValidator==null) validator=null;
						else validator=(ResourceValidator)resourcesValidator.get(fe.getClass());
						if (validator!=null)
						{
							if (validator.validate((Resource)fe,packedFile.getFile(value.toString()),warnings))
								fe.setWithoutUndo(packedFile.getFile(value.toString())); // Set value only if valid
						}
						else fe.setWithoutUndo(packedFile.getFile(value.toString())); // Setting value without any validation
					}
				}
			}
			catch (IllegalArgumentException iae)
			{
				// This exception will be thrown whenever a value is set
				// using a property object created with an invalid key (for example
				// when something is not specified in the configspc)
			}
		}

		// Collected warnings are reported together as one entry, and only if ErrorEntry returns
		// one.
		ErrorEntry entry;
		if (!warnings.isEmpty())
		{
			// create error entry
			entry = ErrorEntry.summaryErrorsToWarning("Resource.notLoaded", warnings);
			// this may be null if we have to ignore the warning
			if (entry != null) entry.showMessage();
		}
	}
	
	/**
	 * Set the values of all the color objects form a color scheme. If an
	 * exception occurs (like invalid color values), the color is not updated.
	 * @param colorScheme Color scheme with the color values collected from configspc.
	 */
	public void setValuesFrom(ColorScheme colorScheme)
	{
		// Each color is looked up in the scheme by its own index. A color whose lookup or set
		// throws keeps its old value, and the loop goes on.
		ThemeElement colors[] = getThemeElements(Color.class);
		Color color;
		for (int c=0; c < colors.length; c++)
		{
			try
			{
				color = (Color)colors[c];
				color.setWithoutUndo(colorScheme.getAsColor(color.index()));
			}
			catch (Exception ex)
			{
				// Noop
			}
		}
	}
	
	/**
	 * Create a new color scheme based on this multiple graphic group definition colors.
	 * @param name Name of the new color scheme.
	 * @return New ColorScheme object.
	 */
	public synchronized ColorScheme getNewColorScheme(String name)
	{
		// The new scheme is seeded with the current color elements.
		return new ColorScheme(name, getThemeElements(Color.class));
	}
	
	public synchronized ColorSkin getNewColorSkin(PackedFile packedFile, String name)
	{
		return new ColorSkin(packedFile, name, getNewColorScheme(name), getFormatElements());
	}
	
	/**
	 * Returns a new ConfigSTC based on the multiple graphic group elements data.
	 * @return New ConfigSTC object.
	 */
	public synchronized ConfigSTC getNewConfigSTC() throws Exception
	{
		// The configuration type depends on the family string: mobile_65 gives a plain ConfigSTC,
		// qualcomm gives ConfigSPCQualcomm, and any other family gives ConfigSPC with the model
		// names.
		if ("mobile_65".equals(mobileGroup.getMobileFamily()))
			return new ConfigSTC(summary, getFormatElements());
		else if ("qualcomm".equals(mobileGroup.getMobileFamily()))
			return new ConfigSPCQualcomm(summary, getFormatElements(), mobileGroup.getModelNames());
		else
			return new ConfigSPC(summary, getFormatElements(), mobileGroup.getModelNames());
	}
	
	// Delete all resources from the resource map
	synchronized void freeResources()
	{
		// Disposes every element registered by key before both indexes are cleared. Elements that
		// were replaced by a duplicate key are not disposed.
		ThemeElement res;
		for (Iterator it = elementsByKey.values().iterator(); it.hasNext();) 
		{
			res = (ThemeElement)it.next();
			res.dispose();
		}
		elementsByKey.clear();
		resourcesByType.clear();
	}
	
	/**
	 * Garbage collection also disposes the elements, through freeResources.
	 */
	protected void finalize()
	{
		freeResources();
	}
}
