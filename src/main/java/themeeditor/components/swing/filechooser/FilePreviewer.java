/*
 * Builds a file chooser's side panel: a preview of the selected file above two label sections, one
 * for values of the selected file and one for the maxima the current resource requires. Subclasses
 * register keys with addField and fill them in updateLabels. Each selection change reaches
 * updateInfoPanel, which refreshes the preview and rebuilds both sections. The preview component
 * type is picked from the runtime subclass while the object is built.
 */
package themeeditor.components.swing.filechooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import themeeditor.Resource.Localization;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.swing.PanelPreviewer;
import themeeditor.components.swing.PanelPreviewerImage;
import themeeditor.components.swing.PanelPreviewerSound;
import themeeditor.components.swing.Util;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.validators.ResourceValidator;

public abstract class FilePreviewer  extends JPanel implements PropertyChangeListener, FilePreviewerInterface{
	/**
	 * Assigned in the animation and sound subclass constructors; the image previewer leaves it
	 * null.
	 */
	ResourceValidator validator;
	public Vector labelsVector = new Vector();
	/**
	 * labelsKey and labelsKind are parallel: the kind at a key's index names its section,
	 * REQUIRED_LABEL (0) or SELECTED_LABEL (1).
	 */
	public Vector labelsKey = new Vector();
	public Vector labelsKind = new Vector();
	public final String SIZE_LABEL = "PanelResource.file_size_label";
	PanelPreviewer panelPreviewer;
	JPanel infoPanel = new JPanel();
	JPanel requiredPanel = new JPanel();
	JPanel selectedPanel = new JPanel();
	JPanel labelPanel = new JTransparentPanel();
	public Resource resource;
	public final int REQUIRED_LABEL = 0;
	public final int SELECTED_LABEL = 1;

	public FilePreviewer() {
		try {
			// instanceof sees the runtime subclass even during super(); FileAnimationPreviewer
			// matches this first branch because it extends FileImagePreviewer.
			if(this instanceof FileImagePreviewer){
				panelPreviewer = new PanelPreviewerImage();
			}
			else if(this instanceof FileAnimationPreviewer){
				panelPreviewer = new PanelPreviewerImage();
			}
			else if(this instanceof FileSoundPreviewer){
				panelPreviewer = new PanelPreviewerSound();
			}
			else {
				panelPreviewer = null;
			}
			jbInit();
			// Registered here, so the size entry exists before subclass constructors add their
			// keys.
			addField(SIZE_LABEL, SELECTED_LABEL);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This listener registration is what sends each new selection to propertyChange and on to
	 * updateInfoPanel.
	 */
	public FilePreviewer(JFileChooser fc) {
		this();
		setPreferredSize(new Dimension(200, 70));
		fc.addPropertyChangeListener(this);
	}

	protected void jbInit() throws Exception
	{
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEtchedBorder());
		panelPreviewer.setMinimumSize(new Dimension(100, 75));
		panelPreviewer.setPreferredSize(new Dimension(100, 75));

		infoPanel.setLayout(new BorderLayout());
		labelPanel.setDebugGraphicsOptions(0);
		labelPanel.setLayout(new GridLayout(0,1));
		labelPanel.setBorder(BorderFactory.createEmptyBorder());

		requiredPanel.setDebugGraphicsOptions(0);
		requiredPanel.setLayout(new GridLayout(0,2));

		selectedPanel.setDebugGraphicsOptions(0);
		selectedPanel.setLayout(new GridLayout(0,2));

		infoPanel.setLayout(new BoxLayout(infoPanel,BoxLayout.Y_AXIS));
		infoPanel.add(panelPreviewer);
		infoPanel.add(Box.createRigidArea(new Dimension(0,5)));

		infoPanel.add(selectedPanel);
		infoPanel.add(requiredPanel);

		add(infoPanel,BorderLayout.CENTER);
		add(new JPanel(),BorderLayout.WEST);
		add(new JPanel(),BorderLayout.EAST);
		add(new JPanel(),BorderLayout.SOUTH);
		add(new JPanel(),BorderLayout.NORTH);

	}

	public void propertyChange(PropertyChangeEvent e){
		String property = e.getPropertyName();
		if (property == JFileChooser.SELECTED_FILE_CHANGED_PROPERTY && isShowing()){
			File newFile = (File) e.getNewValue();
			this.updateInfoPanel(newFile);
			this.repaint();
		}
	}

	public void reset(){
		updateInfoPanel(null);
	}

	/**
	 * The preview is updated first, then both label sections are rebuilt. The required section is
	 * emptied when it holds only its two header cells, for example when a sound resource is not
	 * validable.
	 */
	public void updateInfoPanel(File file){
		updatePreview(file);
		updateLabels(file);
		// only the header row is present: hide the required section
		if (requiredPanel.getComponentCount() <= 2)
		requiredPanel.removeAll();
	}

	/**
	 * Both sections are cleared and each gets a header label plus an empty cell, which fill the
	 * first row of the two-column grid. Subclasses call this first and then append their own
	 * entries.
	 */
	public void updateLabels(File file){
		requiredPanel.removeAll();
		selectedPanel.removeAll();
		JLabel requiredLabel = new JLabel("Required (Max. Values)");
		requiredPanel.add(requiredLabel);
		requiredPanel.add(new JLabel());
		JLabel selectedLabel = new JLabel("Selected");
		selectedPanel.add(selectedLabel);
		selectedPanel.add(new JLabel());
		if (file != null){
			String key = SIZE_LABEL;
			// 1500 bytes shows as 1.465.
			double size = file.length()/1024d;
			setField(key, Localization.get(key, new Object[]{new Double(size)}));
		}
		else {
			String key = SIZE_LABEL;
			setField(key, Localization.get(key, new Object[]{new Double(0)}));
		}
	}

	public abstract void updatePreview(File file);

	public Resource getResource(){
		return resource;
	}

	/**
	 * Refreshes with no file, so the new resource's maxima show at once.
	 */
	public void setResource (Resource resource){
		this.resource = resource;
		updateInfoPanel(null);
	}

	public void addField (String key, int type){
		labelsKey.add(key);
		labelsKind.add(new Integer(type));
	}

	/**
	 * key must already be registered with addField; an unknown key gives index -1 and get throws.
	 * Each call appends a new label, so the order of setField calls is the display order.
	 */
	public void setField (String key, String value){
		JPanel panel = null;
		JLabel label = new JLabel(key);
		int keyIndex = labelsKey.indexOf(key);
		switch (((Integer)labelsKind.get(keyIndex)).intValue()){
			case 0:
				panel = requiredPanel;
					break;

			case 1:
				panel = selectedPanel;
					break;
		}
		label.setBorder(BorderFactory.createEmptyBorder(0,4,3,4));
		label.setForeground(Util.darker(infoPanel.getBackground(),80));
		Font f = label.getFont();
		f = f.deriveFont(Font.ITALIC);
		label.setFont(f);
		panel.add(label);
		label.setText(value);
		label.setToolTipText(value);
	}
}
