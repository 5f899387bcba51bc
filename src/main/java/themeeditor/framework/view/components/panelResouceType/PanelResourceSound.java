/*
 * Handles sound resources by pairing a sound previewer with a sound file-chooser accessory,
 * checking added files with SoundValidator, and showing the clip length in a duration label beside
 * the inherited file-size label. stop lets callers halt playback in the previewer.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import themeeditor.Resource.Localization;
import themeeditor.components.swing.PanelPreviewerSound;
import themeeditor.components.swing.filechooser.FileSoundPreviewer;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Sound;
import themeeditor.framework.doc.resources.validators.SoundValidator;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;

public class PanelResourceSound extends PanelResource
{
  public final String DURATION_LABEL = "PanelResource.duration_label";

  public PanelResourceSound(JTabbedPane newCleanStateNotifierRef)
  {
    super(newCleanStateNotifierRef);
    // This is registered before jbInit, which builds the info area from labelsVector; the key
    // lands at index 1, after the size key.
    labelsVector.add(new JLabel("PanelResource.duration_label"));
    labelsKey.add("PanelResource.duration_label");
  
    try 
    {
      jbInit();
      validator = new SoundValidator();
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }
  
  protected void initPanelPreviewer()
  {
    panelPreviewer = new PanelPreviewerSound();
  }  

  protected void jbInit() throws Exception
  {
    super.jbInit();
    themeElementSelectPanel.add(panelPreviewer, 0);    
    setFileChooserAccessory(new FileSoundPreviewer(PanelResource.getJFileChooser()));
  }

  public void resetTextFieldResourceValue()
  {
    super.resetTextFieldResourceValue();    
    Sound resource = null;
    
    int labelPos = labelsKey.indexOf(DURATION_LABEL);    
    // The label is looked up outside the try so that the catch can also write to it.
    JLabel label = (JLabel) labelsVector.get(labelPos);
    try
    {
      // A null selection throws here, and the catch then shows a zero duration and disables Clear.
      resource = (Sound) getSelectedResource();
      if (resource.isDecodable() && resource.getFile().exists())
      {
        label.setText(Localization.get(DURATION_LABEL, new Object [] {new Double(resource.getLength())}));
      }
      else
      {
        label.setText(Localization.get("PanelResource.duration_not_available"));
      }
    }
    catch (Exception e)
    {
      label.setText(Localization.get(DURATION_LABEL, new Object [] {new Double(0)}));
      jButtonClear.setEnabled(false);
    }
  }
  
  /**
   * The cast holds because initPanelPreviewer always creates a PanelPreviewerSound.
   */
  public void stop()
  {
    (( PanelPreviewerSound) panelPreviewer).stop();
  }

  protected boolean hasToShowByThemePreview()
  {
    return false;
  }


  protected void resourceSelected()
  {
    getSelectedResource();
  }

  public void notifyFocusGained()
  {
  }

  public void notifyMousePressedList()
  {
  }

  public void notifyStarted()
  {
  }
  
  /**
   * This runs the base refresh first and then hands the selection to the previewer typed as Sound;
   * a ClassCastException is printed rather than thrown.
   */
  public void notifyChangeList()
  {
    super.notifyChangeList();
    Resource resource = getSelectedResource();
    if (resource != null)
    {
      try
      {
        panelPreviewer.setResource(( Sound) resource);        
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }        
    }
  }  
}
