/*
 * Edits an animation resource by reusing the image-style panel, swapping in an animation preview
 * for the file chooser, and adding three info labels for duration, frame count and highest time
 * per frame. The labels are registered in the constructor before jbInit runs, because the base
 * jbInit lays out every label already in labelsVector. Each refresh through
 * resetTextFieldResourceValue finds a label by its key's position in the parallel labelsKey
 * vector.
 */
package themeeditor.framework.view.components.panelResouceType;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import themeeditor.Resource.Localization;
import themeeditor.components.swing.filechooser.FileAnimationPreviewer;
import themeeditor.framework.doc.resources.Animation;
import themeeditor.framework.doc.resources.validators.AnimationValidator;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;
import themeeditor.framework.view.components.panelResouceType.model.PanelVisualResource;

public class PanelResourceAnimation extends PanelVisualResource
{
  /**
   * These keys serve both as lookup keys in labelsKey and as localization keys, so they must equal
   * the literals added in the constructor, or indexOf returns -1 and the label lookup throws.
   */
  public final String DURATION_LABEL = "PanelResource.duration_label";
  public final String FRAME_COUNT_LABEL = "PanelResource.frame_count_label";
  public final String TIME_PER_FRAME_LABEL = "PanelResource.time_per_frame_label";

  public PanelResourceAnimation(JTabbedPane newCleanStateNotifierRef)
  {
    super(newCleanStateNotifierRef);
    // The base constructor has already put the size key at index 0, so these keys take indexes 1,
    // 2 and 3; for example indexOf(FRAME_COUNT_LABEL) yields 2.
    labelsVector.add(new JLabel("PanelResource.duration_label"));
    labelsKey.add("PanelResource.duration_label");
    labelsVector.add(new JLabel("PanelResource.frame_count_label"));
    labelsKey.add("PanelResource.frame_count_label");
    labelsVector.add(new JLabel("PanelResource.time_per_frame_label"));
    labelsKey.add("PanelResource.time_per_frame_label");  

    try 
    {
      // validateAddedResource and the drop listener use this validator to check candidate files.
      validator = new AnimationValidator();
      jbInit();
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }

  protected void jbInit() throws Exception
  {
    super.jbInit();
    // This replaces the image accessory that PanelVisualResource.jbInit just set; adding
    // panelPreviewer at index 0 again leaves one copy at the top, because a Swing container
    // removes a child it already holds before adding it.
    setFileChooserAccessory(new FileAnimationPreviewer(PanelResource.getJFileChooser()));      
    themeElementSelectPanel.add(panelPreviewer, 0);
  }
  
  public void resetTextFieldResourceValue()
  {
    super.resetTextFieldResourceValue();    
    try
    {
      // A null selection or a resource that is not an Animation throws here, and the catch shows
      // the not-available texts.
      Animation resource = (Animation) getSelectedResource();
      // Figures appear only for a decodable animation whose file exists on disk; otherwise each
      // label gets its not-available text.
      if (resource.isDecodable() && resource.getFile().exists())
      {
        int labelPos = labelsKey.indexOf(DURATION_LABEL);
        ((JLabel) labelsVector.get(labelPos)).setText(Localization.get(DURATION_LABEL, new Object [] {new Double(resource.getLength())}));
        
        labelPos = labelsKey.indexOf(FRAME_COUNT_LABEL);
        ((JLabel) labelsVector.get(labelPos)).setText(Localization.get(FRAME_COUNT_LABEL, new Object [] {new Double(resource.getFrameCount())}));        
        
        labelPos = labelsKey.indexOf(TIME_PER_FRAME_LABEL);
        ((JLabel) labelsVector.get(labelPos)).setText(Localization.get(TIME_PER_FRAME_LABEL, new Object [] {new Double(resource.getHighestTimePerFrame())}));
      }
      else
      {          
        int labelPos = labelsKey.indexOf(DURATION_LABEL);
        ((JLabel) labelsVector.get(labelPos)).setText(Localization.get("PanelResource.duration_not_available"));
        
        labelPos = labelsKey.indexOf(FRAME_COUNT_LABEL);
        ((JLabel) labelsVector.get(labelPos)).setText(Localization.get("PanelResource.frame_count_not_available"));
        
        labelPos = labelsKey.indexOf(TIME_PER_FRAME_LABEL);
        ((JLabel) labelsVector.get(labelPos)).setText(Localization.get("PanelResource.time_per_frame_not_available"));
      }      
    }
    catch (Exception e)
    {        
      int labelPos = labelsKey.indexOf(DURATION_LABEL);
      ((JLabel) labelsVector.get(labelPos)).setText(Localization.get("PanelResource.duration_not_available"));
      
      labelPos = labelsKey.indexOf(FRAME_COUNT_LABEL);
      ((JLabel) labelsVector.get(labelPos)).setText(Localization.get("PanelResource.frame_count_not_available"));
      
      labelPos = labelsKey.indexOf(TIME_PER_FRAME_LABEL);
      ((JLabel) labelsVector.get(labelPos)).setText(Localization.get("PanelResource.time_per_frame_not_available"));
      // Unlike the else branch, a failure here also disables Clear, overriding what the base reset
      // set.
      jButtonClear.setEnabled(false);
    }
  }
}
