/*
 * Models a theme element whose value is a file, which is kept both as the inherited value and as a
 * File. It tracks the file name to suggest, the allowed extensions read from format children, and
 * a base path used to find the default file. The setters update the File, the suggested name and
 * the preview flag, and then delegate to FormatElement. set and clear also record an undo event.
 * isCorrect checks that a mandatory resource has a value and that its file name is printable
 * ASCII, and it reports problems to any warning interface.
 */
package themeeditor.framework.doc;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jdom.Element;

import themeeditor.Resource.Localization;
import themeeditor.ThemeEditor;
import themeeditor.framework.SingleFieldInterface;
import themeeditor.framework.SupportedFormatInterface;

/**
 * Interface for all resource elements. These elements contain just one field.
 */
public abstract class Resource extends FormatElement implements SingleFieldInterface, SupportedFormatInterface
{
	/**
	 * Kept in step with value by setWithoutUndo, clearWithoutUndo and reset. It is set to null by
	 * dispose.
	 */
	protected File fileValue;
	private String[] supportedTypeExtensions;
	private String suggestedFileName = "";
	// Base path where the multi graphic groups are
	private String basePath = ""; // Set in the setBasePath() method
	private boolean validable; // Can be validated using ResourceValidator
	private boolean decodable; // Can be decoded using ResourceDecoder
	
	/**
	 * Every set, clear and reset puts this back to true, so setPreviewable(false) lasts only until
	 * the next change.
	 */
	private transient boolean previewable = true;
	
	/**
	 * Constructor for a resource.
	 * @param rElement JDOM Element with the retrieved data.
	 * @param theme Theme where the resource belongs to.
	 */
	public Resource(Element rElement, Theme theme)
	{
		// After the superclass constructor, the resource is cleared, so the File and the suggested
		// name start out empty.
		super(rElement, theme);
		// The extensions come from the trimmed text of each format child, with none when there are
		// no format children.
		List formats = rElement.getChildren("format");
		int c = 0;
		supportedTypeExtensions = new String[formats.size()];
		for (Iterator it = formats.iterator(); it.hasNext();)
			supportedTypeExtensions[c++] = ((Element)it.next()).getTextTrim();
		setSupportedTypeExtensions(supportedTypeExtensions);
		// New resources start as not validable but decodable, and subclasses may change either
		// flag.
		setValidable(false);		
		setDecodable(true);		
		clearWithoutUndo();
	}

	/**
	 * read values from the xml tree
	 * @param rElement
	 */
	protected void readValues(Element rElement)
	{
		// The trimmed default_value text becomes the default, the current value and the suggested
		// file name at once. It is null when the child is missing.
		this.defaultValue = rElement.getChildTextTrim("default_value");
		this.value = this.defaultValue;
		this.suggestedFileName = (String)defaultValue;
	}
	
	/**
	 * Defines the supported file extensions by this resource.
	 * @param extensions Array with all supported file extensions.
	 */
	public void setSupportedTypeExtensions(String[] extensions)
	{
		supportedTypeExtensions = extensions;
		// Sorts the given array in place, so the caller's array is reordered as well.
		Arrays.sort(supportedTypeExtensions);
	}

	/**
	 * Returns the supported file extensions by this resource.
	 * @return Array with all supported file extensions.
	 */
	public String[] getSupportedTypeExtensions()
	{
		return supportedTypeExtensions;
	}

	/**
	 * Get the text for this resource or null if no text exists.
	 * Usually string resources have this field to explain
	 * the restrictions for the resource. Example:
	 * "Allowed file types are jpg, gif ... only."
	 * @return Text or null if nothing is defined.
	 */
	public String getRestrictionHint()
	{
		// The key is lowercased with Locale.US and spaces become underscores. Group "g1", category
		// "images" and key "Main Logo" give "g1.images.main_logo.restriction_hint".
		String resourceLocalizationID = getKey().replace(' ', '_').toLowerCase(Locale.US);
		String key = getTheme().getMobileGroup().getId()+"."+getCategory()+".";
		key += resourceLocalizationID+"."+"restriction_hint";
		String text = Localization.get(key);
		// A lookup that returns the key itself is treated as having no text.
		if (key.equals(text)) return null;
		return text;
	}

	/**
	 * Set the value for the resource, setting the actual
	 * value without allowing to undo the action
	 * @param value
	 */
	public void setWithoutUndo(Object value)
	{
		File f = null;
		// A value that is not a File is converted through toString, so a null value throws
		// NullPointerException.
		if (value instanceof File)
			f = (File)value;
		else
			f = new File(value.toString());
		previewable = true;
		this.fileValue = f;
		// Only the last part of the path is kept as the suggested name.
		this.suggestedFileName = f.getName();
		super.setWithoutUndo(value);
	}
	
	/**
	 * set the value for the resource to blank
	 */
	public void clearWithoutUndo()
	{
		this.fileValue = new File("");
		this.suggestedFileName = "";
		previewable = true;
		super.clearWithoutUndo();
	}

	/**
	 * Resets the resource to contain the default value. To get a valid
	 * easily information use the File field.
	 */
	public void reset()
	{
		// The File is rebuilt from the restored default's string form.
		super.reset();
		fileValue = new File(getAsString());
		suggestedFileName = fileValue.getName();
		previewable = true;
	}
	
	/**
	 * Sets the Base Path where the Multi Graphic Group files are
	 * @param newBasePath
	 */
	public void setBasePath(String newBasePath)
	{
		this.basePath = newBasePath;
	}

	/**
	 * If a default value is not null, return the default URL of the resource.
	 * Otherwise returns null
	 * @return URL of the default resource, or null if not specified.
	 */
	public URL getDefaultURL()
	{
		URL url = null;
		if (null != defaultValue)
		{
			try 
			{
				String path = (String)defaultValue;
				// The base path is prefixed with a slash only when it is non-empty. Any failure to
				// build the URL returns null.
				if (basePath!=null&&basePath.length()>0) path=basePath+"/"+path;
				url = ThemeEditor.getReferenceAsURL(path);
			}
			catch (Exception ex)
			{				
			}
		}
		return url;
	}
	
	/**
	 * Return a File object representing the Resource file
	 * @return
	 */
	public File getFile()
	{
		return this.fileValue;
	}
	
	/**
	 * Return the File's size in kilobytes
	 * @return
	 */
	public long getFileSize()
	{
		long fileLength=0;
		if (this.fileValue != null)
			if (this.fileValue.exists())
				fileLength = this.fileValue.length();

		// Integer division truncates: 1500 bytes gives 1 and 1023 gives 0. A missing file or a
		// null File gives 0.
		fileLength /= 1024;

		return fileLength;
	}

	/**
	 * return the resource file's suggested name
	 * @return
	 */
	public String getSuggestedFileName() 
	{
		return suggestedFileName;
	}

	/**
	 * Set the resource file Suggested name
	 * @param fileName
	 */
	public void setSuggestedFileName(String fileName) 
	{
		this.suggestedFileName = fileName;
	}
	
	/**
	 * is I can or must specify that I will not provide a preview
	 * @return true by default
	 */
	public boolean isPreviewable()
	{
		return previewable;
	}

	/**
	 * set if this resource should be previewable after setting
	 * @param value true by default
	 */
	public void setPreviewable(boolean value)
	{
		previewable=value;
	}

	/**
	 * returns true if this resource contains a file that must be packed in the mobile
	 * is not mandatory, it is assume that has the default value
	 * @return true by default
	 */
	@Override
	public boolean isCorrect()
	{
		// False only when the resource is mandatory and empty.
		final boolean isSelectedOrDefault;			isSelectedOrDefault = ! (mandatory && isEmpty()) ;
		// When the first check fails, the name check is skipped so that only the not-selected
		// error is reported.
		final boolean isValidName;					isValidName = ! isSelectedOrDefault || Localization.hasJustPrintableAscii7(suggestedFileName);
		final boolean isCorrectValue;				isCorrectValue = isSelectedOrDefault && isValidName ;
		// signal the corresponding error only if warning interface is signaled as well
		if (null!=warningInterface)
		{
			// Problems are signalled only when a warning interface is set, and both errors can be
			// reported in one call.
			// Earlier errors go first, so only those of the current value are listed.
			warningInterface.ok(this);
			if (! isCorrectValue)
			{
				if (! isSelectedOrDefault) warningInterface.bad(this, "Resource.not_correct_error_not_selected", null);
				if (! isValidName) warningInterface.bad(this, "Resource.not_correct_error_invalid_character", null);
			}
		}
		return isCorrectValue;
	}

	/**
	 * Delete the value for the resource. To restore the default, use
	 * the reset() mehtod instead.
	 */
	public void clear()
	{
		// When the current value is the default, null is recorded as the old value.
		Object old = value;
		// if we are on the default value
		// we do not record a old value
		// we are not throwing away anything
		if (isDefault())
			old = null;
		    
		clearWithoutUndo();
		UndoManager.getInstance().recordEvent(this, old, null);
	}

	/**
	 * Set the value for the resource. In the case of Resource
	 * the new value of a resource is set, keeping the default values
	 * intact. The argument is expected to be a File object representing an
	 * image file.
	 * @param value
	 */
	public void set(Object value)
	{
		// As in clear, null is recorded as the old value when the value being replaced is the
		// default.
		Object old = this.value;
		// if we are on the default value
		// we do not record a old value
		// we are not throwing away anything
		if (isDefault())
			old = null;
			
		setWithoutUndo(value);
		UndoManager.getInstance().recordEvent(this, old, this.value);
	}
	
	/**
	 * Clean up the resources for this object
	 */
	protected void dispose()
	{
		// After dispose, getFile returns null and getFileSize returns 0.
		fileValue = null;
		super.dispose();
	}

	/**
	 * @return Returns the validable.
	 */
	public boolean isValidable() {
		return validable;
	}
	/**
	 * @param validable The validable to set.
	 */
	public void setValidable(boolean validable) {
		this.validable = validable;
	}
	/**
	 * @return Returns the decodable.
	 */
	public boolean isDecodable() {
		return decodable;
	}
	/**
	 * @param decodable The decodable to set.
	 */
	public void setDecodable(boolean decodable) {
		this.decodable = decodable;
	}

}
