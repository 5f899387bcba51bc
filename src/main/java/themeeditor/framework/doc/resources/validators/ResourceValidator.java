/*
 * Base class for file validators. validate rejects a missing or unreadable file, or one whose
 * extension the resource does not list, and subclasses add format checks on top. Subclasses supply
 * the decoder lookup, the decoder reset and the way decoded facts are written into a resource.
 * isDecodable ties these together by loading a file and resetting the decoders when that fails.
 */
package themeeditor.framework.doc.resources.validators;

import java.io.File;
import java.util.Vector;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.exception.ErrorEntry;

public abstract class ResourceValidator {



	/**
	 * Returns wether the given file fulfills the restrictions.
	 *
	 * @param resource the resource to validate against
	 * @param file the file to validate
	 * @param errors a vector to report the errors with
	 * @return true if the file is valid
	 */ 
	public boolean validate(Resource resource, File file, Vector errors) {

		//Is the file OK?
		if (!isFileValid(file)) {
			// A bad file returns false without adding an error entry, unlike the format check
			// below.
			return false;
		}
		
		//check additionnal stuff
		if (!isSupportedFormat(resource, file)) {
			if (errors != null) {
				errors.add(
					new ErrorEntry(
						ErrorEntry.ERROR, 
						"illegalArgumentException.file_format_not_supported", 
						new Object[]{}
					)
				);
			}
			
			return false;
		}		
		
		return true;
	}
	
	/* Returns true if the given file is valid */
	public boolean validate(Resource resource, File file) {

		// With a null errors vector, every shown check skips its error reporting.
		return validate(resource, file, (Vector)null);
	}
	

	/**
	 * Returns wether the given resource type supports the given file.
	 *
	 * @param file the given file
	 * @return true if the resource type supports this file
	 */
	public boolean isSupportedFormat(
		Resource resource,
		File file
	) {
		boolean isSupported = false;
		//gets the list of supported file types
		String[] validTypes = resource.getSupportedTypeExtensions();

		String fileExt = "";
		int index = -1;
		if (file != null) {
			String fileName = file.getName();
			// Takes the text after the last dot; a name with no dot yields the whole name, because
			// lastIndexOf gives -1 and -1 + 1 is 0.
			fileExt = fileName.substring(fileName.lastIndexOf('.') + 1);

			// Stops at the first case-insensitive match; index stays -1 when nothing matches, and
			// a null file skips the loop and returns false.
			for (int i = 0; index < 0 && i < validTypes.length; i++ ) {
				if (validTypes[i].equalsIgnoreCase(fileExt)) {
					index = i;
				}
			}
			
			isSupported =  index >= 0;
		}

		return isSupported;
	}
	
	
	/**
	 * simple checking to make sure the file is ok
	 */
	public boolean isFileValid(
	    File file		   
	) {
		boolean isValid = true;
		
		//make sure the file exist
		isValid = isValid && file != null;
		isValid = isValid && !file.equals("");
		isValid = isValid && file.exists();
		isValid = isValid && file.canRead();
		
		return isValid;
	}
	
	public boolean isDecodable(
		File file		   
	) {
		ResourceDecoder decoder = null;
		try {
			// A null decoder throws on loadFile and lands in the catch, so an unknown extension
			// returns false after a reset.
			decoder = getDecoder(file);
			boolean decodable = decoder.loadFile(file);
			if (!decodable) {
				// Resetting puts new decoder instances in place, dropping any state a failed load
				// left behind.
				resetDecoders();
			}
			return decodable;
		}catch (Exception ae) {
			resetDecoders();
			return false;
		}
	}

    public abstract void updateResource(Resource resource, File file);
	public abstract ResourceDecoder getDecoder(File file);
	public abstract void resetDecoders();
}
