/*
 * Lets the user pick the file behind a theme resource. Subclasses supply a previewer through
 * initPanelPreviewer and then call jbInit, which lays out the file-name field, the info labels,
 * the Browse and Clear buttons and a hidden restriction hint, and makes the selection area a file
 * drop target. A file reaches addResource either from the shared file chooser or from a drop. It
 * is checked by validateAddedResource and set on the selected resource, and then the previewer,
 * labels and button states are refreshed. notifyChangeList repeats that refresh whenever the list
 * selection changes.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import themeeditor.Resource.Localization;
import themeeditor.components.io.FileFilterTypeJFileChooser;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.components.swing.JThemeResourceList;
import themeeditor.components.swing.JTransparentPanel;
import themeeditor.components.swing.PanelPreviewer;
import themeeditor.components.swing.Util;
import themeeditor.components.swing.filechooser.FilePreviewer;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.resources.validators.ResourceValidator;
import themeeditor.framework.exception.ErrorEntry;
import themeeditor.framework.view.components.UIUtils;

public abstract class PanelResource extends PanelThemeElement
{
  protected ResourceValidator validator;
  /**
   * Every resource panel shares this one chooser, so each Browse reconfigures its filters and
   * accessory before showing it.
   */
  private static final JFileChooser jfc = new JFileChooser();
  protected JButton jButtonBrowse = new JButton();
  protected JButton jButtonClear = new JButton();
  /**
   * labelsVector and labelsKey are parallel vectors: the JLabel at index i belongs to the key at
   * index i, and every lookup goes through labelsKey.indexOf.
   */
  protected Vector labelsVector = new Vector();
  protected Vector labelsKey = new Vector();
  
  public final String SIZE_LABEL = "PanelResource.file_size_label";
  protected JTextField jTextFieldResourceValue = new JTextField();
  protected PanelPreviewer panelPreviewer;
  private String oldTextFieldResourceValue = "";
  private boolean oldButtonRemoveValue = false;
  protected JFramedPanel hintPanel = new JFramedPanel();
  protected JTextPane hintField = new JTextPane();
  private JComponent fileChooserAccessory;
  private FileFilterTypeJFileChooser fileFilter = new FileFilterTypeJFileChooser();  
  
  public PanelResource(JTabbedPane newCleanStateNotifierRef)
  {
    super(newCleanStateNotifierRef);
    // This runs before the subclass constructor body, so the previewer exists by the time the
    // subclass's jbInit adds it at index 0.
    initPanelPreviewer();

    // The size label always comes first, at index 0, ahead of any subclass labels.
    labelsVector.add(new JLabel(SIZE_LABEL));
    labelsKey.add(SIZE_LABEL);
  } 
      
  protected abstract void initPanelPreviewer(); 
  
  protected void jbInit() throws Exception
  {
    super.jbInit();
    
    hintField.setEditable(false);
    hintPanel.add(hintField);
    hintPanel.setVisible(false);
    // The hint sits below the lists and stays hidden until setRestrictionHint receives a non-null
    // hint.
    listsFramePanel.add(hintPanel, BorderLayout.PAGE_END);    

    PanelResource_DropTargetListener listener = new PanelResource_DropTargetListener(this);
    // Dropping a file on the selection area goes through the same addResource path as Browse.
    themeElementSelectPanel.setDropTarget(listener);
  
    jButtonBrowse.addActionListener(new PanelResourceSelection_jButtonSelect_actionAdapter(this));
    jButtonClear.addActionListener(new PanelResourceSelection_jButtonRemove_actionAdapter(this));
    
    JPanel jTextFieldPanel = new JTransparentPanel(new BorderLayout());
    // The field is read-only, so the resource changes only through Browse, Clear or a drop.
    jTextFieldResourceValue.setEditable(false);    
    JPanel wrapper = new JTransparentPanel(new BorderLayout());
    wrapper.add(jTextFieldResourceValue, BorderLayout.CENTER);
    wrapper.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));    
    jTextFieldPanel.add(wrapper, BorderLayout.CENTER);
    jTextFieldPanel.setBorder(BorderFactory.createEmptyBorder());
    
    JPanel infoSelectionPanel = new JTransparentPanel();
    infoSelectionPanel.setLayout(new BorderLayout());
    infoSelectionPanel.setBorder(BorderFactory.createEmptyBorder());
    
    JPanel infoPanel = new JTransparentPanel();
    infoPanel.setLayout(new GridLayout(0, 1));
    infoPanel.setBorder(BorderFactory.createEmptyBorder());
  
    infoSelectionPanel.add(infoPanel, BorderLayout.CENTER);
    
    // Each label is set in italics with a colour derived from the panel background via
    // Util.darker, and placed one per grid row; a label added after jbInit would not appear.
    for (Iterator it = labelsVector.iterator(); it.hasNext();)
    {
      JLabel label = (JLabel) it.next();
      label.setBorder(BorderFactory.createEmptyBorder(0, 4, 3, 4));
      label.setForeground(Util.darker(infoSelectionPanel.getBackground(), 80));
      label.setFont(label.getFont().deriveFont(Font.ITALIC));      
      infoPanel.add(label);    
    }

    JPanel buttonPanelWrapper = new JTransparentPanel();
    buttonPanelWrapper.setLayout(new GridLayout(0, 1));
    buttonPanelWrapper.setBorder(BorderFactory.createEmptyBorder());

    buttonPanelWrapper.add(jButtonBrowse);
    buttonPanelWrapper.add(jButtonClear);  
    infoSelectionPanel.add(buttonPanelWrapper, BorderLayout.EAST);

    // The panel stacks vertically: an 8-pixel gap, the file-name field, a 3-pixel gap, then the
    // info labels with the buttons on the right; subclasses later insert their previewer at index
    // 0, above the first gap.
    themeElementSelectPanel.setLayout(new BoxLayout(themeElementSelectPanel, BoxLayout.Y_AXIS));
    themeElementSelectPanel.add(Box.createVerticalStrut(8));    
    themeElementSelectPanel.add(jTextFieldPanel);
    themeElementSelectPanel.add(Box.createVerticalStrut(3));
    themeElementSelectPanel.add(infoSelectionPanel);
  }
  
  public void setRestrictionHint(String hint)
  {
    if (hint != null)
    {  
      hintPanel.setVisible(true);
      hintField.setText(hint);
    }
    else
    {
      hintPanel.setVisible(false);  
    }
  }
  
  protected boolean validateAddedResource(Resource resource, Object addItem)
  {
    boolean result = false;
    Vector errors = new Vector();
    File file;
    
    // An item that is not a File is turned into one from its toString form.
    if (addItem instanceof File)
    {
      file = (File) addItem;
    }
    else
    {
      file = new File(addItem.toString());
    }
    // The validator fills errors, and every entry is shown to the user whatever the result; the
    // boolean alone decides whether addResource sets the file.
    result = validator.validate(resource, file, errors);
    for (Iterator it = errors.iterator(); it.hasNext();)
    {
      ((ErrorEntry) it.next()).showMessage();       
    } 
       
    return result;
  }  
    
  public void currentLocaleChanged()
  {
    // Clearing the fixed sizes lets getPreferredSize reflect the newly localized text.
    jButtonClear.setPreferredSize(null);
    jButtonBrowse.setPreferredSize(null);
    jButtonClear.setMaximumSize(null);
    jButtonBrowse.setMaximumSize(null);
    jButtonBrowse.setText(Localization.get("Browse"));
    jButtonClear.setText(Localization.get("Clear"));
    jButtonBrowse.validate();
    jButtonClear.validate();
      
    Dimension sizeBrowse = jButtonBrowse.getPreferredSize();
    Dimension sizeRemove = jButtonClear.getPreferredSize();
    
    // Both buttons get the wider preferred size; for example, Browse at 80 pixels and Clear at 64
    // gives Clear 80. On a tie the else branch uses Clear's size.
    if (sizeBrowse.width > sizeRemove.width)
    {
      jButtonClear.setPreferredSize(sizeBrowse);
      jButtonClear.setMaximumSize(sizeBrowse);
      jButtonBrowse.setMaximumSize(sizeBrowse);
    }
    else
    {
      jButtonBrowse.setPreferredSize(sizeRemove);
      jButtonClear.setMaximumSize(sizeRemove);
      jButtonBrowse.setMaximumSize(sizeRemove);
    }
    // This refreshes the label texts, which are built from localized patterns, and then the hint
    // title, whose key is the runtime class name plus .RestrictionHint, so each subclass has its
    // own title.
    resetTextFieldResourceValue();
    hintPanel.setFrameTitle(Localization.get(getClass().getName() + ".RestrictionHint"));
    super.currentLocaleChanged();    
  }  
  
  protected void setFileChooserAccessory(JComponent newFileChooserAccessory)
  {
    // The accessory is only stored here; jButtonSelect_actionPerformed installs it on the chooser
    // each time the dialog opens.
    fileChooserAccessory = newFileChooserAccessory;
  }
  
  public static JFileChooser getJFileChooser()
  {
    return jfc;
  }

  public Resource getSelectedResource()
  {
    return (Resource) getSelectedThemeElement();
  }
  
  protected void resourceSelected()
  {
  }
  
  public void resetTextFieldResourceValue()
  {
    Resource resource = null;
    try
    {
      // A null selection throws on getFile, and the catch blanks the field, shows a size of 0 and
      // disables Clear.
      resource = getSelectedResource();
      jTextFieldResourceValue.setText(resource.getFile().getName());
      jTextFieldResourceValue.setToolTipText(resource.getFile().getName());
      int labelPos = labelsKey.indexOf(SIZE_LABEL);
      JLabel label = (JLabel) labelsVector.get(labelPos);
      label.setText(Localization.get(SIZE_LABEL, new Object [] {new Long(resource.getFileSize())}));
      // Clear is enabled only when the resource holds something to clear.
      jButtonClear.setEnabled(!resource.isEmpty());
    }
    catch (Exception e)
    {
      jTextFieldResourceValue.setText("");
      int labelPos = labelsKey.indexOf(SIZE_LABEL);
      JLabel label = (JLabel) labelsVector.get(labelPos);
      label.setText(Localization.get(SIZE_LABEL, new Object [] {new Long(0)}));
      jButtonClear.setEnabled(false);
    }
  }
  
  protected void resetExtension()
  {
    ThemeElement thmElement = getSelectedThemeElement();
    // For a selection that is not a resource, the filter keeps the types from the previous call.
    if (thmElement instanceof Resource)
    {
      Resource resource = (Resource) thmElement;
      String [] extensions = resource.getSupportedTypeExtensions();
      // The filter is reset first so that types from another resource do not accumulate.
      fileFilter.reset();
      for (int i = 0; i < extensions.length; i++)
      {     
        fileFilter.addType(extensions[i]);
      }
    }    
  }
  
  protected void addResource(File file)
  {
      try
      {
        // A missing file only shows an error naming it, and nothing is changed.
        if (file.exists())
        {
          Resource selResource = getSelectedResource();
          boolean validated = validateAddedResource(selResource, file);
          // When validation fails the resource keeps its old file, but the refresh below still
          // runs and shows that state.
          if (validated)
          {
            selResource.set(file);
          }
          
          oldTextFieldResourceValue = jTextFieldResourceValue.getText();
          oldButtonRemoveValue = jButtonClear.isEnabled();                    
          try
          {
            panelPreviewer.setResource(selResource);
            resetTextFieldResourceValue();
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }        
          updateResourceSelected();
          resourceSelected();
        }
        else
        {
          UIUtils.showErrorMessage(this, "PanelResource.fileNotFound", new Object [] {file.getName()});
        }
      }
      catch (IllegalArgumentException ex)
      {         
        // An IllegalArgumentException from this path resets the display and is reported to the
        // user; other runtime exceptions propagate to the caller.
        resetTextFieldResourceValue();
        UIUtils.showErrorMessage(this, ex);
      }    
  }
  
  public void jButtonSelect_actionPerformed()
  {
    try
    {
      // Every open rebuilds the shared chooser's state: only the filter for the selected
      // resource's extensions, with no accept-all option.
      resetExtension();
      jfc.setAcceptAllFileFilterUsed(false);
      jfc.resetChoosableFileFilters();
      jfc.setFileFilter(fileFilter);
      jfc.setSelectedFile(new File(""));
      
      // Panels without an accessory pass null below, which removes whatever accessory a previous
      // panel left on the chooser.
      if (fileChooserAccessory != null)
      {
        (( FilePreviewer) fileChooserAccessory).setResource(getSelectedResource());
        (( FilePreviewer) fileChooserAccessory).reset();
        // The width is forced to 310 pixels while the preferred height is kept, so the preview
        // area always has the same width.
        Dimension size = fileChooserAccessory.getPreferredSize();
        size.width = 310;
        fileChooserAccessory.setPreferredSize(size);
        fileChooserAccessory.setMinimumSize(size);
        fileChooserAccessory.setSize(size);
      }
      jfc.setAccessory(fileChooserAccessory);
      int state = jfc.showOpenDialog(this);
      // The file is added only when the dialog is approved; Cancel leaves the resource unchanged.
      if (state == JFileChooser.APPROVE_OPTION) 
      {        
        File tmpFile = jfc.getSelectedFile();        
        addResource(tmpFile);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace(); 
    }
  }

  protected void jButtonRemove_actionPerformed(ActionEvent e)
  {
   Resource resource = getSelectedResource();
   // This empties the resource and then refreshes the previewer and labels; Clear is disabled
   // afterwards even if the refresh fails.
   resource.clear();
   resource.getAsString();
   try
   {
     panelPreviewer.setResource(resource);
     resetTextFieldResourceValue();
   }
   catch (Exception ex)
   {
     ex.printStackTrace();
   }        
   jButtonClear.setEnabled(false); 
   updateResourceSelected();
  }

  public void notifyChangeList()
  {
    try
    {
      Resource resource = getSelectedResource();
      // Browse works only when a resource is selected, while Clear's state comes from
      // resetTextFieldResourceValue.
      jButtonBrowse.setEnabled(resource != null);
      if (resource != null)
      {
        try
        {
          panelPreviewer.setResource(resource);
          resetTextFieldResourceValue();
          setRestrictionHint(resource.getRestrictionHint());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }        
      }        
      else
        // Blanks the file name and disables Clear.
        resetTextFieldResourceValue();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }    
  }  
  
  protected void actionDrop(File file)
  {
    addResource(file);
  }
    
  public void initJThemeElementList()
  {
    jThemeElementList = new JThemeResourceList();
    jThemeElementListPreview = new JThemeResourceList();
  } 
  
  /**
   * All four sizes are set to the same value so that layouts such as BoxLayout neither grow nor
   * shrink the previewer.
   */
  public void setMaxVisualResourceDimension(Dimension dimension)
  {
    panelPreviewer.setSize(dimension);    
    panelPreviewer.setMaximumSize(dimension);    
    panelPreviewer.setPreferredSize(dimension);    
    panelPreviewer.setMinimumSize(dimension);    
    validate();
  }    
}
