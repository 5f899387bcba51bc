/*
 * Previews a chosen image file in a PanelPreviewerImage. Its pixel dimensions go in the selected
 * section, and the maximum dimensions of the current Visual resource go in the required section.
 */
package themeeditor.components.swing.filechooser;

import java.awt.Image;
import java.io.File;

import javax.swing.JFileChooser;

import themeeditor.Resource.Localization;
import themeeditor.components.ImagePool;
import themeeditor.components.swing.PanelPreviewerImage;
import themeeditor.framework.doc.resources.Visual;

public class FileImagePreviewer extends FilePreviewer{

	public final String DIMENSION_LABEL = "FileImagePreviewer.dimension_label";
	public final String MAX_DIMENSION_LABEL = "FileImagePreviewer.max_dimension_label";

	public FileImagePreviewer(JFileChooser fc) {
		super(fc);
		addField(DIMENSION_LABEL, SELECTED_LABEL);
		addField(MAX_DIMENSION_LABEL, REQUIRED_LABEL);
	}

	/**
	 * A URL icon is set first and then replaced by the pooled image, so the pool result wins; when
	 * the pool returns null the icon is cleared.
	 */
	public void updatePreview(File file){
		if (file == null){
			((PanelPreviewerImage)panelPreviewer).setIcon((Image)null);
		}else{
			try {
				((PanelPreviewerImage)panelPreviewer).setIcon(file.toURL());
			}catch(Exception e){
				e.printStackTrace();
			}
			Image image = ImagePool.getImage(file, true);
			if (image == null)
			((PanelPreviewerImage)panelPreviewer).setIcon((Image)null);
			else
			((PanelPreviewerImage)panelPreviewer).setIcon(image);
		}
	}

	public void updateLabels(File file){
		super.updateLabels(file);
		// If the pool yields no image, the dimension entry still appears, with not-available text.
		Image img = ImagePool.getImage(file, true);
		if (img != null){
			String key = DIMENSION_LABEL;
			setField(key,
				Localization.get(key,
					new Object[]{
						new Integer(img.getWidth(null)),
						new Integer(img.getHeight(null))}
				)
			);
		}
		else
			setField(DIMENSION_LABEL, Localization.get("FileImagePreviewer.dimension_not_available"));

		String key = MAX_DIMENSION_LABEL;
		// resource must be a Visual. This entry is added even when no file is chosen, so the
		// required section is never emptied for images.
		setField(key, Localization.get(key, new Object[]{((Visual)resource).getDimensionAsString()}));
	}
}
