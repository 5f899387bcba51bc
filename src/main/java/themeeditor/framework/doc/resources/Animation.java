/*
 * Models an animated visual resource whose limits on time per frame, frame count and total length
 * come from its XML node, with fixed overrides for the switch on/off animations of certain mobile
 * groups. Loading a file goes through the Visual image checks first and then hands the file to
 * AnimationValidator. The measured length, frame count and highest frame time kept here are reset
 * whenever the resource is cleared.
 */
package themeeditor.framework.doc.resources;

import java.io.File;

import org.jdom.Element;

import themeeditor.Resource.Localization;
import themeeditor.framework.AnimationInterface;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.resources.validators.AnimationValidator;

public class Animation extends Visual implements AnimationInterface {
  protected double maxTimePerFrame = 0.0;
  protected int maxFrames = 0;
  protected double maxLength = 0;
  protected double length;
  protected int frameCount;
  protected double highestTimePerFrame;        

  // Constructors -----------------------------------------------------------
  public Animation(Element xmlNode, Theme theme) {
    // Visual's constructor runs first and already requires width and height. max_time_frames and
    // max_frames must also be present and numeric, or parsing throws.
    super(xmlNode, theme);
    this.maxTimePerFrame = Double.parseDouble(xmlNode
        .getChildTextTrim("max_time_frames"));
    this.maxFrames = Integer.parseInt(xmlNode
        .getChildTextTrim("max_frames"));

    // -- Override limits for some specific animations ---
    String key = getTheme().getMobileGroup().getId();
    // The group id is compared ignoring case, and the animation key exactly. Both must match for
    // the fixed limits to replace the XML ones.
    if ( (key.equalsIgnoreCase("kestrel") || 
        key.equalsIgnoreCase("qualcomm_240_320") ||
        key.equalsIgnoreCase("wolf5") ||
        key.equalsIgnoreCase("merlin") ) && 
        (
            getKey().equals("switch_on_animation") ||
            getKey().equals("switch_off_animation") ||
            getKey().equals("switch_on_animation_external") ||
            getKey().equals("switch_off_animation_external")
        )) {
      this.maxTimePerFrame = 0.5;
      this.maxFrames = 19;
      this.maxLength = 5.0;
    }
    // Only animations with at least one positive limit are marked validable. maxLength stays 0
    // unless the override above applied.
    if (this.maxTimePerFrame > 0 || this.maxFrames > 0 || this.maxLength > 0)
      setValidable(true);
  }

  /**
   * @return Returns the maxTimePerFrame.
   */
  public double getMaxTimePerFrame() {
    return maxTimePerFrame;
  }

  /**
   * @return Returns the maxFrames.
   */
  public int getMaxFrames() {
    return maxFrames;
  }

  public String toString() {    
    return "(" + Localization.get("Animation") + ") " + Localization.get(getKey());
  }

  // --------------------------------------------------
  
  public void clearWithoutUndo() {
    // Visual.setWithoutUndo calls clearWithoutUndo first, so these measurements are zeroed before
    // each new file is loaded.
    this.length = 0.0;
    this.highestTimePerFrame = 0.0;
    this.frameCount = 0;
    super.clearWithoutUndo();
  }
  
  public void setWithoutUndo(Object value) {    
    super.setWithoutUndo(value);
    // The value must be a File here, even though Visual also accepts other values. The validator
    // still runs after a load failure that Visual swallowed.
    File gifFile = (File) value;
    new AnimationValidator().updateResource(this, gifFile);
  }

  public double getMaxLength() {    
    return maxLength;
  }
  
  public double getLength() {    
    return length;
  }
  
  public int getFrameCount() {    
    return frameCount;
  }
  
  public void setFrameCount(int frameCount) {
    this.frameCount = frameCount;
  }
  
  public double getHighestTimePerFrame() {
    return highestTimePerFrame;
  }
  
  public void setHighestTimePerFrame(double highestTimePerFrame) {
    this.highestTimePerFrame = highestTimePerFrame;
  }
  
  public void setLength(double length) {
    this.length = length;
  }
}
