/*
 * Shows the selected sound file in a PanelPreviewerSound. Its decoded duration is listed against
 * the maximum duration allowed by the current Sound resource. Selection changes are filtered, so a
 * file the validator does not accept for the resource is shown as no file.
 */
package themeeditor.components.swing.filechooser;

import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.JFileChooser;

import themeeditor.Resource.Localization;
import themeeditor.components.swing.PanelPreviewerSound;
import themeeditor.framework.doc.resources.Sound;
import themeeditor.framework.doc.resources.validators.SoundDecoder;
import themeeditor.framework.doc.resources.validators.SoundValidator;

public class FileSoundPreviewer extends FilePreviewer{

	public final String MAX_DURATION_LABEL = "FileSoundPreviewer.max_duration_label";
	public final String DURATION_LABEL = "FileSoundPreviewer.duration_label";

	public FileSoundPreviewer(JFileChooser fc) {
		super(fc);
		this.validator = new SoundValidator();
		addField(DURATION_LABEL, SELECTED_LABEL);
		addField(MAX_DURATION_LABEL, REQUIRED_LABEL);
	}

	public void updateLabels(File file){
		super.updateLabels(file);
		Sound s = (Sound) resource;
		// The maximum duration appears only for validable sounds; otherwise updateInfoPanel hides
		// the required section.
		if (s.isValidable()){
			String key = MAX_DURATION_LABEL;
			setField(key, Localization.get(key, new Object[]{new Double(s.getMaxLength())}));
		}

		if (file != null && validator.isDecodable(file)){
			SoundDecoder decoder = (SoundDecoder) validator.getDecoder(file);
			String key;
			key = DURATION_LABEL;
			setField(key, Localization.get(key, new Object[]{new Double(decoder.getDuration())}));
		}
		else{
			setField(DURATION_LABEL,
			Localization.get("FileSoundPreviewer.duration_not_available"));
		}
	}

	public void propertyChange(PropertyChangeEvent e){
		String property = e.getPropertyName();
		// A file the validator rejects for this resource clears the panel. A null file, or one
		// without an extension, leaves the panel unchanged and is only repainted.
		if (property == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY){
			File newFile = (File) e.getNewValue();
			if (isShowing()){
				if (newFile != null){
					String name = newFile.getName();
					int i = name.lastIndexOf('.');
					if (i >= 0) {
						String extension = name.substring(i + 1);
						if (validator.isSupportedFormat(resource, newFile))
							updateInfoPanel(newFile);
						else
							updateInfoPanel(null);
					}
				}
				this.repaint();
			}
		}
	}

	/**
	 * Uses the public setFile, which starts from playable whatever the resource's previewable flag
	 * says.
	 */
	public void updatePreview(File file){
			((PanelPreviewerSound)panelPreviewer).setFile(file);
	}

}
