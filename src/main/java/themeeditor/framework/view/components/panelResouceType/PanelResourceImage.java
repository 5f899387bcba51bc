/*
 * Holds image resources; the layout, image previewer and chooser accessory come from
 * PanelVisualResource, and validateAddedResource returns true, so any existing file chosen through
 * Browse is set.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.JTabbedPane;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.view.components.panelResouceType.model.PanelVisualResource;

public class PanelResourceImage extends PanelVisualResource
{
  public PanelResourceImage(JTabbedPane newCleanStateNotifierRef)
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
