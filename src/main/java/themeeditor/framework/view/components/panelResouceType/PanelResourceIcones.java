/*
 * Holds icon resources, taking its image previewer and layout from PanelVisualResource and
 * accepting any chosen file without validation, since validateAddedResource always returns true.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.JTabbedPane;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.view.components.panelResouceType.model.PanelVisualResource;

public class PanelResourceIcones extends PanelVisualResource
{
  public PanelResourceIcones(JTabbedPane newCleanStateNotifierRef)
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

  protected boolean validateAddedResource(Resource resource, Object addItem)
  {
    return true;
  }
}
