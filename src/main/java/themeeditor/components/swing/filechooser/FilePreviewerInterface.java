/*
 * Declares reset for file previewers, plus shared label vectors and the size label key.
 */
package themeeditor.components.swing.filechooser;

import java.util.Vector;

public interface FilePreviewerInterface{
	Vector labelsVector = new Vector();
	Vector labelsKey = new Vector();
	String SIZE_LABEL = "PanelResource.file_size_label";

	public void reset();
}
