/*
 * Shows a preview of a visual resource's image centred in the panel, shrunk to fit when larger.
 * The image comes from the resource, from a URL through ImagePool, or directly. If drawing throws,
 * a text panel shows the resource type, a preview label, a mandatory marker and its dimensions
 * instead.
 */
package themeeditor.components.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import themeeditor.Resource.Localization;
import themeeditor.components.ImagePool;
import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Visual;

public class PanelPreviewerImage extends PanelPreviewer {
	private Image currImage;
	private URL currURL;
	
	
	public void setResource(Resource paramResource) {
		currImage = ((Visual)paramResource).getImage();
		super.setResource(paramResource);
	}
	/**
	 * Disposes the pool entry of the previously loaded URL first; a null url keeps the current
	 * image, a load failure clears both fields, and the result is always true.
	 */
	public boolean setIcon(URL url) {
		try {
			if (currImage != null) {
			}
			if (currURL != null)
				ImagePool.dispose(currURL);
				
		} catch (Exception e) {
		}		
		if (url != null) {
			try {
				currImage = ImagePool.getImage(url, true);
				currURL = url;
			} catch (Exception ex) {
				currImage = null;
				currURL = null;
			}
		}
	
		repaint();
		
		return true;
	}
	/**
	 * Clearing currURL keeps a later setIcon(URL) from disposing a pool entry for this image.
	 */
	public void setIcon(Image image) {
		currImage = image;
		currURL = null;
		repaint();
	}
	
	public synchronized void paint(Graphics g)
	{
		super.paint(g);
		int maxWidth = getBounds().width;		
		int maxHeight = getBounds().height;
		if (currImage != null)
		{
			try 
			{
				int currHeight = currImage.getHeight(this);
				int currWidth = currImage.getWidth(this);				
				double mTargetWidth = 1.0, mTargetHeight = 1.0;

				// Factors that would make each side fit exactly; below 1.0 means that side
				// overflows.
				mTargetWidth = (double)maxWidth / (double)currWidth;
				mTargetHeight = (double)maxHeight / (double)currHeight;

				// When both sides overflow the smaller factor is used so both fit; e.g. 400x300 in
				// 200x200 gives factors 0.5 and 0.667, so it draws 200x150 at (0,25).
				if ((currWidth > maxWidth) && (currHeight > maxHeight))
				{
					if (mTargetWidth >= mTargetHeight) 
					{
						int x = (maxWidth / 2) - (int)(((double)currWidth * mTargetHeight) / 2);
						int y = (maxHeight / 2) - (int)(((double)currHeight * mTargetHeight) / 2);
						g.drawImage(currImage, x, y, (int)((double)currWidth * mTargetHeight), (int)((double)currHeight * mTargetHeight), this);
					}
					else
					{							
						int x = (maxWidth / 2) - (int)(((double)currWidth * mTargetWidth) / 2);
						int y = (maxHeight / 2) - (int)(((double)currHeight * mTargetWidth) / 2);
						g.drawImage(currImage, x, y, (int)((double)currWidth * mTargetWidth), (int)((double)currHeight * mTargetWidth), this);							
					}
				}
				else if (currWidth > maxWidth) {
					int x = (maxWidth / 2) - (int)(((double)currWidth * mTargetWidth) / 2);
					int y = (maxHeight / 2) - (int)(((double)currHeight * mTargetWidth) / 2);
					g.drawImage(currImage,x, y, (int)((double)currWidth * mTargetWidth), (int)((double)currHeight * mTargetWidth), this);							
				}
				else if (currHeight > maxHeight) {
					int x = (maxWidth / 2) - (int)(((double)currWidth * mTargetHeight) / 2);
					int y = (maxHeight / 2) - (int)(((double)currHeight * mTargetHeight) / 2);
					g.drawImage(currImage, x, y, (int)((double)currWidth * mTargetHeight), (int)((double)currHeight * mTargetHeight), this);
				}
				else 
				{
					int x = (maxWidth / 2) - (currWidth / 2);
					int y = (maxHeight / 2) - (currHeight / 2);
					g.drawImage(currImage, x, y, currWidth, currHeight, this);						
				}	
			} catch (Exception ex) {
				paintErrorMsg(g, maxWidth ,maxHeight,getWidth(),getHeight());
			}
		}	
		paintBorder(g);
	}

	/**
	 * Clears the panel and draws darker text lines centred horizontally, the block starting at (h
	 * minus six line heights) / 2.
	 */
	protected synchronized void paintErrorMsg(Graphics g, int w, int h, int imgSizeW, int imgSizeH) 
	{
		int currX, currY, currWidth;
		String currText;
		g.setColor(getBackground());
		g.fillRect(0,0,w,h);
		g.setColor(Util.darker(getBackground(),64));
		g.setFont(new Font("",Font.PLAIN,12));

		String cls = resource.getClass().getName();
		// The label key is the resource's simple class name, e.g. a.b.Visual gives Visual; the
		// resource must be a Visual for the casts below.
		currText = Localization.get(cls.substring(cls.lastIndexOf(".") + 1));
		FontMetrics metrics = g.getFontMetrics();
		currWidth = metrics.stringWidth(currText);
		currX = (w - currWidth) / 2;
		int txDescWidth = metrics.getHeight();
		currY = (h - (txDescWidth*6)) / 2;			
		g.drawString(currText,currX,currY);
		currY += txDescWidth;

		currText = Localization.get("Preview");
		currX = (w - g.getFontMetrics().stringWidth(currText)) / 2;			
		g.drawString(currText,currX,currY);				
		// Leaves two blank lines; the mandatory line's slot is advanced past even when it isn't
		// drawn.
		currY += txDescWidth*3;

		currText = Localization.get("Mandatory");
		currX = (w - g.getFontMetrics().stringWidth(currText)) / 2;			
		if (resource.isMandatory())
			g.drawString(currText,currX,currY);				

		currY += txDescWidth;
		Dimension setDimension = ((Visual)resource).getDimension();		
		// With the maximum check on the text reads like "64x48 - 128x128", otherwise just "64x48".
		if (((Visual)resource).isCheckMaxDimension())
			currText = ""+(int)setDimension.getWidth() + "x" + (int)setDimension.getHeight() + " - " +
					((Visual)resource).getMaxWidth() + "x" + ((Visual)resource).getMaxHeight();
		else				
			currText = ""+(int)setDimension.getWidth() + "x" + (int)setDimension.getHeight();

		currX = (w - g.getFontMetrics().stringWidth(currText)) / 2;			
		g.drawString(currText,currX,currY);		
	}
}
