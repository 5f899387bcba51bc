/*
 * Adds no checks of its own: validate forwards to ResourceValidator, so visual subclasses such as
 * AnimationValidator inherit the file and extension checks and override validate to add their
 * format limits.
 */
package themeeditor.framework.doc.resources.validators;

import java.io.File;
import java.util.Vector;

import themeeditor.framework.doc.Resource;

/**
 * This class serves as a base class for visual resources
 * such as animations and images
 */
public abstract class VisualValidator  extends ResourceValidator{
	

	/**
	 * Returns wether the given file fulfills the restrictions.
	 *
	 * @param resource the resource to validate against
	 * @param file the file to validate
	 * @param errors a vector to report the errors with
	 * @return true if the file is valid
	 */ 
	public boolean validate(Resource resource, File file, Vector errors) {

		return super.validate(resource, file, errors);
	}
}
