/*
 * Handles application resources by showing an application previewer instead of an image or sound
 * one, opening the file chooser with no preview accessory, and accepting any existing file without
 * running a validator.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.JTabbedPane;

import themeeditor.components.swing.PanelPreviewerApplication;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Application;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;

public class PanelResourceApplication extends PanelResource
{
  public PanelResourceApplication(JTabbedPane newCleanStateNotifierRef)
  {
    super(newCleanStateNotifierRef);

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }  
  
  protected void initPanelPreviewer()
  {
    panelPreviewer = new PanelPreviewerApplication();
  }

  protected void jbInit() throws Exception
  {
    super.jbInit();
    themeElementSelectPanel.add(panelPreviewer, 0);    
    // With a null accessory, jButtonSelect_actionPerformed installs none on the shared chooser, so
    // no preview appears beside the file list.
    setFileChooserAccessory(null);
  }
  protected boolean hasToShowByThemePreview()
  {
    return false;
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
  
  public void notifyChangeList()
  {
    super.notifyChangeList();
    Resource resource = getSelectedResource();
    if (resource != null)
    {
      try
      {
        panelPreviewer.setResource(( Application) resource);        
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }        
    }
  }
  
  /**
   * Returning true lets addResource set any existing file directly.
   */
  protected boolean validateAddedResource(Resource resource, Object addItem)
  {
    return true;
  }
}
