/*
 * Holds an image resource whose allowed size comes from its XML node: a defined width and height,
 * optional maximum bounds, and an optional target canvas with an offset. Setting a value loads the
 * image through ImagePool and rejects sizes outside the allowed range. When a target is defined, a
 * smaller image is padded onto a transparent canvas of target size and saved as PNG. Flags track
 * changes since the last correctness and contrast checks, and setContrastChecked clears the
 * contrast flag.
 */
package themeeditor.framework.doc.resources;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.jdom.Element;

import themeeditor.components.ImagePool;
import themeeditor.components.Storage;
import themeeditor.framework.ContrastInterface;
import themeeditor.framework.VisualInterface;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.exception.TEIllegalArgumentException;

public class Visual extends Resource implements VisualInterface, ContrastInterface {

    protected Image currentImage = null;
    protected Dimension definedDimension = null;
    protected int maxWidth, maxHeight;
    protected int targetWidth, targetHeight, targetPosX,targetPosY;
    
    protected boolean redimensionTarget = false; 
    protected boolean checkMaxDimension = false;
    private boolean changedSinceLastContrast;
    
    // Constructors -----------------------------------------------------------

    public Visual(Element xmlNode, Theme theme) {
        super(xmlNode, theme);
        int w, h;

        // width and height are required; missing or non-numeric text makes the constructor throw.
        w = Integer.parseInt(xmlNode.getChildTextTrim("width"));
        h = Integer.parseInt(xmlNode.getChildTextTrim("height"));
        maxWidth = w;
        maxHeight = h;
        
        // Both max values must parse. If max_height fails after max_width succeeded, the catch
        // restores both to the defined size, and then only the exact defined size is accepted.
        try {
          maxWidth = Integer.parseInt(xmlNode.getChildTextTrim("max_width"));
          maxHeight = Integer.parseInt(xmlNode.getChildTextTrim("max_height"));
          checkMaxDimension = true;
        } catch (Exception ex) {
          maxWidth = w;
          maxHeight = h;
          checkMaxDimension = false;
        }
        // The target size is optional and its offset defaults to 0,0. Without it, the target
        // equals the defined size.
        try {
          targetWidth = Integer.parseInt(xmlNode.getChildTextTrim("target_width"));
          targetHeight = Integer.parseInt(xmlNode.getChildTextTrim("target_height"));
          redimensionTarget = true;
          try {
            targetPosX = Integer.parseInt(xmlNode.getChildTextTrim("target_pos_x"));
            targetPosY = Integer.parseInt(xmlNode.getChildTextTrim("target_pos_y"));
          } catch (Exception e) {
            targetPosX = 0;
            targetPosY = 0;
          }
        } catch (Exception ex) {
          targetWidth = w;
          targetHeight = h;
          targetPosX = 0;
          targetPosY = 0;
          redimensionTarget = false;
        }
        this.definedDimension = new Dimension(w, h);
    }

    public void setWithoutUndo(Object value) {
      // Clearing first means any failure below leaves the resource empty rather than holding the
      // previous image.
      clearWithoutUndo();
      try {
          File imgFile;
          if (value instanceof File) {
            imgFile = (File) value;
          } else {
            imgFile = new File(value.toString());
          }
          Image img = ImagePool.getImage(imgFile, true);
          if (img == null)
            throw new FileNotFoundException();
          int w = img.getWidth(null);
          int h = img.getHeight(null);
            
            boolean redim = redimensionTarget;
            // An image already at target size skips the range check and is used unchanged. Example
            // with defined 128x160, max 176x220 and target 176x220: a 176x220 image is kept, a
            // 150x200 image is padded onto the target canvas, and a 100x160 image is rejected.
            if (redimensionTarget && w == targetWidth  && h == targetHeight) {
              redim = false;
            } else if (w < definedDimension.width
                || w > maxWidth
                || h < definedDimension.height
                || h > maxHeight) {
              try {
                // -- Dispose the rejected image
                ImagePool.dispose(imgFile);
              } catch (Exception e) {}
              // With max bounds, the message reports the full allowed range; otherwise it reports
              // only the exact size expected.
              if (checkMaxDimension)
                throw new TEIllegalArgumentException("Visual.wrongImageSizeRange",
                    new Object[] {getKey(), 
                                  new Integer(definedDimension.width),
                                  new Integer(definedDimension.height),
                                  new Integer(maxWidth),
                                  new Integer(maxHeight),
                                  new Integer(w),
                                  new Integer(h)});
            
              throw new TEIllegalArgumentException("Visual.wrongImageSize", new Object[] {getKey(), 
                  new Integer(definedDimension.width),
                  new Integer(definedDimension.height),
                  new Integer(w),
                  new Integer(h)});
            }
            if (redim) {
              
              // The canvas is filled with fully transparent pixels, so areas outside the drawn
              // image stay see-through.
              currentImage = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB  );
              Graphics2D g = ((Graphics2D) currentImage.getGraphics());
              g.setColor(new Color(0, 0, 0, 0));
              g.fillRect(0, 0, targetWidth, targetHeight);
              g.drawImage(img, targetPosX, targetPosY, null);
              g.dispose();
              
              ImagePool.dispose(imgFile);
              
              // Forces a .png name: logo.gif becomes logo.png, and logo also becomes logo.png.
              String name = imgFile.getName();
              if (!name.endsWith(".png")) {
                int lastIndexOf = name.lastIndexOf('.');
                if (lastIndexOf >= 0) {
                  name = name.substring(0, lastIndexOf) + ".png";
                } else {
                  name = name + ".png";
                }
              }
              // -- Store the redimensioned image as a png file
              imgFile = new File(Storage.getPathname(-4, name));
                            
              ImageIO.write((RenderedImage)currentImage, "png", imgFile);
              // The stored value becomes the saved PNG, not the file the caller passed.
              value = imgFile;
            } else {
              currentImage = img;
            }
            super.setWithoutUndo(value);
      } catch (FileNotFoundException e){
          clearWithoutUndo();
      } catch (IOException e) {
          clearWithoutUndo();
      } catch (IllegalArgumentException e) {
          // Only an IllegalArgumentException reaches the caller; other failures just leave the
          // resource cleared.
          clearWithoutUndo();
          throw e;                  
      } catch (Exception e) {
          clearWithoutUndo();
      }
      // Both flags are raised even when loading failed, so the next checks look at the cleared
      // state.
      changedSinceLastCorrect = true;
      changedSinceLastContrast = true;
  }

  public void reset() {
    super.reset();
    changedSinceLastContrast = true;
  }

  public void clearWithoutUndo() {
        currentImage = null;
        changedSinceLastContrast = true;
        // The pooled image is released only when a value is stored.
        if( value != null) {
          ImagePool.dispose(getFile());
        }
        super.clearWithoutUndo();
    }

    protected void dispose() {
        currentImage = null;
        ImagePool.dispose(getFile());
        try {
          ImagePool.dispose(getDefaultURL());
        } catch (Exception e) {}
        super.dispose();
    }

    public boolean isCorrect() {
        boolean correct = super.isCorrect();
        if (null != warningInterface && correct){
            warningInterface.ok(this);
        }
        // warningInterface is told only about a correct result, but the flag is reset either way.
        changedSinceLastCorrect = false;
        return correct;
    } 

    // Getters

    public Dimension getDimension() {
        // Returns a copy, so callers cannot change the defined size.
        return new Dimension(definedDimension);
    }

    public boolean isCheckMaxDimension() {
      return checkMaxDimension;
    }
    public int getMaxHeight() {
      return maxHeight;
    }
    public int getMaxWidth() {
      return maxWidth;
    }
    public boolean isRedimensionTarget() {
      return redimensionTarget;
    }
    public int getTargetHeight() {
      return targetHeight;
    }
    public int getTargetPosX() {
      return targetPosX;
    }
    public int getTargetPosY() {
      return targetPosY;
    }
    public int getTargetWidth() {
      return targetWidth;
    }
    
    public void setContrastChecked() {
      changedSinceLastContrast = false;
    }
    public boolean hasChangedSinceLastContrastCheck() {
      return changedSinceLastContrast;
    }
    
  public Image getImage() {
    String file = getAsString();
    // GIF files, matched by extension in any letter case, are fetched from ImagePool on every call
    // instead of using the cached image.
    if (file != null && file.toLowerCase().endsWith(".gif") ) {
      currentImage = ImagePool.getImage(getFile(), true);
    }    
    return currentImage;
  }
    public Image getDefaultImage() {
      Image img = null;
      try {
        // Any failure to load the default image yields null.
        img = ImagePool.getImage(getDefaultURL());
      } catch (Exception e) {        
      }
      return img;
    }
    public String getDimensionAsString() {      
      // Target 176x220 with max 176x220 gives "176x220"; target 128x160 with max 176x220 gives
      // "128x160 - 176x220".
      String dim = targetWidth + "x" + targetHeight;
      if ( targetHeight != maxHeight || targetWidth != maxWidth) { 
        dim += " - " + maxWidth + "x" + maxHeight;
      }
      return dim;
    }
}
