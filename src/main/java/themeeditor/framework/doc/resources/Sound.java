/*
 * Models a sound resource with an optional maximum length read from its XML node. That limit is
 * fixed at 6.0 for the switch on/off melodies of certain mobile groups, and the sound is marked
 * validable only when it is positive. Setting a File runs SoundValidator on it after the base
 * resource stores it.
 */
package themeeditor.framework.doc.resources;

import java.io.File;

import org.jdom.Element;

import themeeditor.Resource.Localization;
import themeeditor.framework.AudioInterface;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.resources.validators.SoundValidator;

public class Sound extends Resource implements AudioInterface{

  private double maxLength = 0; 
  private double length;
  private boolean isPlayableSound;

  // Constructors -----------------------------------------------------------

  public Sound(Element xmlNode, Theme theme) {
    super(xmlNode, theme);
    // A missing or non-numeric max_length leaves the limit at 0, so the sound is not validable.
    try {
      this.maxLength = Double.parseDouble(xmlNode.getChildTextTrim("max_length"));
    } catch (Exception e) {}
    
    // -- Override max length for some specific melodies ---
    String key = getTheme().getMobileGroup().getId();
    if ( (key.equalsIgnoreCase("kestrel") || 
        key.equalsIgnoreCase("wolf5") ||
        key.equalsIgnoreCase("merlin") ) && 
        (
            getKey().equals("switch_on_melody") ||
            getKey().equals("switch_off_melody") 
        )) {
      this.maxLength = 6.0;
    }
    if (this.maxLength > 0 )
      setValidable(true);
  }

  /**
   * Java picks this overload for String arguments at compile time. It clears the stored length and
   * uses the base String setter, skipping SoundValidator.
   */
  public void setWithoutUndo(String value) {
    clearWithoutUndo();
    super.setWithoutUndo(value);
  }

  public double getMaxLength() {
    return maxLength;
  }

  public void setMaxLength(double maxLength) {
    this.maxLength = maxLength;
  }

  public String toString() {    
    return "(" + Localization.get("Sound") + ") " + Localization.get(getKey());
  }
  
  public double getLength() {    
    return length;
  }
  
  public void setLength(double length) {
    this.length = length;
  }
  
  public void clearWithoutUndo() {
    this.length = 0.0;
    super.clearWithoutUndo();
  }
  
  public void setWithoutUndo(Object value) {    
    super.setWithoutUndo(value);
    // The value must be a File. Unlike the String overload, this one does not clear the length
    // first.
    File soundFile = (File) value;
    new SoundValidator().updateResource(this, soundFile);
  }
}
