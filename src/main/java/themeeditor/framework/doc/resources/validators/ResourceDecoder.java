/*
 * Loads a file so that a decoder can report facts about it.
 */
package themeeditor.framework.doc.resources.validators;

import java.io.File;

public interface ResourceDecoder {
	public boolean loadFile(File file);
}
