/*
 * Extends the image file preview with animation figures. The maximum length, frame count and time
 * per frame required by the current Animation resource sit beside the same three values decoded
 * from the selected file. The constructor registers each key with its section, and every label
 * update fills them after the size and dimension entries added by the superclasses.
 */
package themeeditor.components.swing.filechooser;

import java.io.File;

import javax.swing.JFileChooser;

import themeeditor.Resource.Localization;
import themeeditor.framework.doc.resources.Animation;
import themeeditor.framework.doc.resources.validators.AnimationDecoder;
import themeeditor.framework.doc.resources.validators.AnimationValidator;

public class FileAnimationPreviewer extends FileImagePreviewer{

	public final String MAX_LENGHT_LABEL = "FileAnimationPreviewer.max_lenght_label";
	public final String MAX_FRAME_LABEL = "FileAnimationPreviewer.max_frame_label";
	public final String MAX_TIME_FRAME_LABEL = "FileAnimationPreviewer.max_time_frame_label";
	public final String LENGHT_LABEL = "FileAnimationPreviewer.lenght_label";
	public final String FRAME_LABEL = "FileAnimationPreviewer.frame_label";
	public final String TIME_FRAME_LABEL = "FileAnimationPreviewer.time_frame_label";

	/**
	 * addField only records which section a key belongs to; display order follows the setField
	 * calls in updateLabels.
	 */
	public FileAnimationPreviewer(JFileChooser fc) {
		super(fc);
		this.validator = new AnimationValidator();
		addField(MAX_LENGHT_LABEL, REQUIRED_LABEL);
		addField(LENGHT_LABEL, SELECTED_LABEL);
		addField(MAX_FRAME_LABEL, REQUIRED_LABEL);
		addField(FRAME_LABEL, SELECTED_LABEL);
		addField(MAX_TIME_FRAME_LABEL, REQUIRED_LABEL);
		addField(TIME_FRAME_LABEL, SELECTED_LABEL);
	}

	public void updateLabels(File file){
		super.updateLabels(file);
		// resource must be a non-null Animation, set through setResource before any label update.
		Animation a = (Animation) resource;
		// Required maxima appear only for validable animations. Otherwise the required section
		// keeps just the image maximum dimension entry.
		if (a.isValidable()){
			String key = MAX_LENGHT_LABEL;
			setField(key, Localization.get(key, new Object[]{new Double(a.getMaxLength())}));
			key = MAX_FRAME_LABEL;
			setField(key, Localization.get(key, new Object[]{new Double(a.getMaxFrames())}));
			key = MAX_TIME_FRAME_LABEL;
			setField(key, Localization.get(key, new Object[]{new Double(a.getMaxTimePerFrame())}));
		}

		// A missing or undecodable file gets not-available text in all three selected entries, so
		// they are always present.
		if (file != null && validator.isDecodable(file)){
			AnimationDecoder decoder = (AnimationDecoder) validator.getDecoder(file);
			String key;
			key = LENGHT_LABEL;
			setField(key, Localization.get(key, new Object[]{new Double(decoder.getLength())}));
			key = FRAME_LABEL;
			setField(key, Localization.get(key, new Object[]{new Integer(decoder.getFrameCount())}));
			key = TIME_FRAME_LABEL;
			setField(key, Localization.get(key, new Object[]{new Double(decoder.getHighestTimePerFrame())}));
		}
		else{
			setField(LENGHT_LABEL, Localization.get("PanelResource.duration_not_available"));
			setField(FRAME_LABEL, Localization.get("PanelResource.frame_count_not_available"));
			setField(TIME_FRAME_LABEL, Localization.get("PanelResource.time_per_frame_not_available"));
		}
	}

}
