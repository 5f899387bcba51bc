/*
 * Dialog for choosing a mobile group. The left pane lists radio buttons under bold family headings
 * taken from MobileGroupManager, the right pane shows the icons of the chosen group, and a text
 * pane below shows its description. selectedRadioButton is the state shared by the radio handler,
 * updateScreen and getMobileGroup. OK and Cancel dispose the dialog and set selected, and callers
 * read isSelected and getMobileGroup once it has closed.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.components.swing.JLighterPanel;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.swing.Util;
import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupManager;

public class DialogMobileModelChoose extends JDialog implements LocalizationEventListener{

	JPanel mainPanel=new JTransparentPanel(new BorderLayout());
	JTextPane description=new JTextPane();
	JFramedPanel mobileGroupFrame=new JFramedPanel();
	JFramedPanel mobileModelsFrame=new JFramedPanel();
	JPanel dummyPanel=new JTransparentPanel();
	
	JPanel modelPanel=new JLighterPanel();
	JPanel buttonPanel=new JTransparentPanel();
	JPanel groupPanel=new JLighterPanel();
	
	JButton okButton=new JButton();
	JButton cancelButton=new JButton();
	ButtonGroup buttonGroupMobileModel = new ButtonGroup();
	/**
	 * Stays null if MobileGroupManager has no groups, in which case getMobileGroup has no button
	 * to read from.
	 */
	private ThemeEditorJRadioButton selectedRadioButton;	
	JScrollPane scrollGroups=new JScrollPane(groupPanel);
	JScrollPane scrollModels=new JScrollPane(modelPanel);
	
	/**
	 * Set true only by the OK handler; Cancel and close set it false.
	 */
	boolean selected=false;
	
	
	
	//Construct the dialog
	public DialogMobileModelChoose(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// An exception here is printed and the dialog is still returned, possibly only partly
		// built.
		try {
			jbInit();
			loadSupportedMobiles();
			// currentLocaleChanged clears the group pane and loads it again, so the groups appear
			// only once even though they were loaded just above.
			currentLocaleChanged();
			Localization.addEventListener(this);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	//Constructor for the non-modal dialog
	public  DialogMobileModelChoose() {
		this(null, "", false);
	}

	//Component initialization
	private void jbInit() throws Exception  {
		
		modelPanel.setBorder(BorderFactory.createEmptyBorder());
		modelPanel.setLayout(new FlowLayout());
		// Replaces the FlowLayout set just before: icons fill three per row, with rows added as
		// needed.
		modelPanel.setLayout(new GridLayout(0,3));
		
		scrollModels.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollModels.setPreferredSize(new Dimension(200,-1));
		scrollModels.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		scrollModels.setOpaque(false);
		
		groupPanel.setLayout(new BoxLayout(groupPanel,BoxLayout.Y_AXIS));
		scrollGroups.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollGroups.setPreferredSize(new Dimension(200,-1));
		scrollGroups.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		scrollGroups.setOpaque(false);
		
		
		mainPanel.setBorder(null);
		buttonPanel.setBorder(null);
		
		// These first buttons are replaced in currentLocaleChanged by buttons with localized
		// captions.
		okButton.addActionListener(new DialogMobileModelChoose_jButton1_actionAdapter(this));
		cancelButton.addActionListener(new DialogMobileModelChoose_jButton2_actionAdapter(this));
		
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton); 
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(cancelButton);
		
		
		mobileGroupFrame.add(scrollGroups);
		mobileModelsFrame.add(scrollModels);
		
		
		dummyPanel.setLayout(new BoxLayout(dummyPanel,BoxLayout.X_AXIS));
		dummyPanel.add(mobileGroupFrame);
		dummyPanel.add(Box.createHorizontalStrut(5));
		dummyPanel.add(mobileModelsFrame);
		
		
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));
		mainPanel.add(dummyPanel);
		mainPanel.add(Box.createVerticalStrut(5));
		
		description.setEditable(false);
		description.setOpaque(true);
		description.setBorder(BorderFactory.createEmptyBorder());
		// Copies the family, size, bold and italic style of the default label font into the pane's
		// input attributes, then applies them to the whole document so the description reads like
		// a label.
		MutableAttributeSet attr = description.getInputAttributes();
		Font f=new JLabel().getFont();
		StyleConstants.setFontFamily(attr, f.getFamily());
		StyleConstants.setFontSize(attr, f.getSize());
		StyleConstants.setItalic (attr, (f.getStyle() & Font.ITALIC) !=0 ? true : false);
		StyleConstants.setBold   (attr, (f.getStyle() & Font.BOLD)   !=0 ? true : false);

		StyledDocument doc = description.getStyledDocument();
		doc.setCharacterAttributes(0, doc.getLength() + 1, attr, false);
		

		
		JPanel statusBarPanel = new JLighterPanel(new BorderLayout());
		statusBarPanel.setPreferredSize(new Dimension(1,50));
		statusBarPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE,50));
		statusBarPanel.setMinimumSize(new Dimension(1,50));
		statusBarPanel.setBorder	   (
										BorderFactory.createCompoundBorder(
												BorderFactory.createEmptyBorder  (0,1,0,1),
												BorderFactory.createCompoundBorder  (BorderFactory.createLineBorder(Util.darker(SystemColor.activeCaptionBorder),1),
												BorderFactory.createEmptyBorder (3,3,3,3)
												)
										)
									);
		
		
		statusBarPanel.add(description,BorderLayout.CENTER);
		mainPanel.add(statusBarPanel);
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(buttonPanel);
		
		
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		getContentPane().add(mainPanel);
		setResizable(false);
		setSize(415,380);
		// A caret the same colour as the background is invisible in this read-only pane.
		description.setCaretColor(statusBarPanel.getBackground());
		description.setBackground(statusBarPanel.getBackground());
		description.setFont((new JLabel()).getFont());
		
	}

	/**
	 * The old buttons are removed from buttonPanel and new ones are created, so each new button
	 * needs its own listener again.
	 */
	public void currentLocaleChanged() {
		mobileGroupFrame.setFrameTitle(Localization.get("DialogMobileModelChoose.group_frame_title"));
		mobileModelsFrame.setFrameTitle(Localization.get("DialogMobileModelChoose.models_frame_title"));
		groupPanel.removeAll();
		loadSupportedMobiles();
		
		buttonPanel.removeAll();
		
		okButton=new JButton(Localization.get("DialogMobileModelChoose.button_ok"));
		cancelButton=new JButton(Localization.get("DialogMobileModelChoose.button_cancel"));
		
		okButton.addActionListener(new DialogMobileModelChoose_jButton1_actionAdapter(this));
		cancelButton.addActionListener(new DialogMobileModelChoose_jButton2_actionAdapter(this));
		
		// Both buttons get the larger width and the larger height of the two, so 60x25 and 80x23
		// both become 80x25 whatever the caption lengths.
		Dimension d=new Dimension(Math.max(okButton.getPreferredSize().width, cancelButton.getPreferredSize().width),Math.max(okButton.getPreferredSize().height, cancelButton.getPreferredSize().height));
		okButton.setPreferredSize (d);
		okButton.setMaximumSize   (d);
		okButton.setMinimumSize   (d);
		cancelButton.setPreferredSize (d);
		cancelButton.setMaximumSize   (d);
		cancelButton.setMinimumSize   (d);

		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(cancelButton);
	}

	/**
	 * For each family this adds a bold label, one radio button per group and a 10-pixel gap. Every
	 * button is selected as it is added, and since they share one ButtonGroup only the last stays
	 * selected.
	 */
	public void loadSupportedMobiles() {
		
		String[] allFamilies = MobileGroupManager.getInstance().getSortedFamilyList();
		
		for (int i = 0; i < allFamilies .length; i++){
			String family=allFamilies[i];
			JLabel labelFamily=new JLabel(Localization.get(family));
		 	groupPanel.add(labelFamily);
		 	labelFamily.setFont(labelFamily.getFont().deriveFont(Font.BOLD,12));
		 	MobileGroup mobileGroup;
		
		  Iterator groups = MobileGroupManager.getInstance().getGroupsByFamily(family).iterator();
			while (groups.hasNext()) {
			 	mobileGroup=(MobileGroup) groups.next();
				ThemeEditorJRadioButton radioButton = new ThemeEditorJRadioButton(mobileGroup);
				radioButton.addActionListener(new DialogMobileModelChoose_jRadioButton_actionAdapter(this));
				this.buttonGroupMobileModel.add(radioButton);
				radioButton.setSelected(true);
				radioButton.setOpaque(false);
				selectedRadioButton=radioButton;
				groupPanel.add(radioButton);
			}
			groupPanel.add(Box.createVerticalStrut(10));
		}
		// Walks the pane's components in order, skipping labels and struts, and reselects the
		// first radio button in place of the last one added.
		if (allFamilies!=null){
			// select the first model button in the list
			for (int i=0;i<groupPanel.getComponentCount();i++){
				if(groupPanel.getComponent(i) instanceof ThemeEditorJRadioButton){
					JRadioButton rb= (JRadioButton)groupPanel.getComponent(i);
					selectedRadioButton=(ThemeEditorJRadioButton)rb;
					rb.setSelected(true);
					break;
				}
			}
		}
		// Refreshes the description and icons for the selected button.
		updateScreen();
	}
	
	public MobileGroup getMobileGroup() {
		return selectedRadioButton.getMobileGroup();
	}
	
	void jButton1_actionPerformed(ActionEvent e) {
		dispose();
		selected=true;
	}

	void jButton2_actionPerformed(ActionEvent e) {
		dispose();
		selected=false;
			
	}
	
	public boolean isSelected(){
		return selected;
	}

	/**
	 * Only clears the flag; the dialog is not disposed here.
	 */
	public void close() {
		selected=false;
		
	}

	/**
	 * Only ThemeEditorJRadioButtons are given this adapter, so the cast holds for events from
	 * them.
	 */
	void jRadioButton_actionPerformed(ActionEvent e) {
			selectedRadioButton=(ThemeEditorJRadioButton)e.getSource();
			updateScreen();
	}

	/**
	 * The model panel is hidden while its labels are replaced and shown again afterwards. Icons
	 * that are null or have a zero width or height are skipped, and each remaining icon gets a
	 * 50x110 cell. Any exception is ignored.
	 */
	void updateScreen() {
		try {
		
			description.setText(selectedRadioButton.getDescription());
			Icon[] icons=selectedRadioButton.getIcons();			
			
			modelPanel.setVisible(false);
			modelPanel.removeAll();
			
			for (int i=0;i<icons.length;i++){
				if (icons[i]!=null && icons[i].getIconHeight()>0 && icons[i].getIconWidth()>0 ) {
					JLabel temp2=new JLabel(icons[i]);
					temp2.setPreferredSize(new Dimension(50,110));
					modelPanel.add(temp2);
				}
			}
			
			
			modelPanel.setVisible(true);
		} catch (Exception ex){
		}
	}

	
}
