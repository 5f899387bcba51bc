/*
 * Serves as the base for image-like resource panels. It supplies an image previewer and an image
 * file-chooser accessory and places the previewer at the top of the selection area. It calls the
 * updateImageInfo hook after each selection update and after each list change that has a
 * selection.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import javax.swing.JTabbedPane;

import themeeditor.components.swing.PanelPreviewerImage;
import themeeditor.components.swing.filechooser.FileImagePreviewer;

public abstract class PanelVisualResource extends PanelResource
{   
  public PanelVisualResource(JTabbedPane newCleanStateNotifierRef)
  {  
    super(newCleanStateNotifierRef);
  }

  protected void initPanelPreviewer()
  {
    panelPreviewer = new PanelPreviewerImage();  
  }
  
  protected void jbInit() throws Exception
  {
    super.jbInit();
    setFileChooserAccessory(new FileImagePreviewer(PanelResource.getJFileChooser()));        
    themeElementSelectPanel.add(panelPreviewer, 0);
  }

  public void updateResourceSelected()
  {
    super.updateResourceSelected();    
    updateImageInfo();    
  }

  /**
   * This does nothing here; subclasses may override it to show image details.
   */
  public void updateImageInfo()
  {
  }
  
  public void notifyChangeList()
  {
    super.notifyChangeList();
    if (getSelectedResource() != null)
    {
      updateImageInfo();
    }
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
}
