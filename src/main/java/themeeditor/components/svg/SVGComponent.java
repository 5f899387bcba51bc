/*
 * Renders an ElementSVG into an off-screen image and draws it scaled to the panel, passing left
 * clicks on to registered listeners. setElementSVG allocates a render target at the SVG's own
 * size. paint, or updateDrawSVGNow, draws into it through SVGManager while holding the SVGManager
 * class monitor, then uses it as is or scales it to fill the panel. paint renders only while
 * isUpdate is set, so updateDrawSVG sets it and repaints. A click sets isEvent, so the next render
 * hands SVGManager the listener group and the click position in SVG coordinates.
 */
package themeeditor.components.svg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class SVGComponent extends JPanel 
{
	/**
	 * Listeners added through addListener; it also carries the last click position that SVGManager
	 * receives.
	 */
	private SVGEventInternalGroup eventInternalGroup = new SVGEventInternalGroup();
	/**
	 * Upper bound in pixels for the longer side, applied by transformToMaxSize.
	 */
	private int maxSize = 160;
	/**
	 * Cached by setSize(Dimension) and returned by the getHeight and getWidth overrides below, so
	 * scaling and fills use these values.
	 */
	private int height;
	private int width;
	
	ElementSVG elementSVG = null; 
		
	/**
	 * Set by a left click or setEvent; tells the next render to pass the listener group to
	 * SVGManager, and paint clears it afterwards.
	 */
	private boolean isEvent = false;
	/**
	 * The image actually drawn: either dummyBitmap itself or a copy scaled to the panel.
	 */
	private Image bitmap;		
	/**
	 * Render target at the SVG's own width and height.
	 */
	private BufferedImage dummyBitmap;		
	/**
	 * True means the next paint must render the SVG again; it starts true so the first paint
	 * draws.
	 */
	private boolean isUpdate = true;
	
	public SVGComponent() 
	{
		this(true);
	}
	/**
	 * With showPopup false no mouse listener is added, so clicks are never passed to listeners.
	 */
	public SVGComponent(boolean showPopup)
	{
		try {
			jbInit(showPopup);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void jbInit(boolean showPopup) throws Exception
	{
		isUpdate = true;
		if (showPopup) {
			this.addMouseListener(new SVGComponent_this_mouseAdapter(this));
		}
	}

	/**
	 * Converts panel coordinates to SVG coordinates by dividing by the scale; e.g. a 320-high
	 * panel showing a 160-high SVG gives scale 2.0, so a click at (50,101) becomes (25,51).
	 */
	void this_mouseClicked(MouseEvent event) {
		if (event.getButton() != MouseEvent.BUTTON1)
			return;
		else
		{			
			isEvent = true;
			eventInternalGroup.setMouseXY((int)(Math.round(event.getX() / getScale())),(int)(Math.round(event.getY() / getScale())));
			this.updateDrawSVG();
		}				
	}
	/**
	 * The new buffer becomes bitmap only if none exists, so a buffer made by setPreferredSize is
	 * kept; passing null flushes and drops both images.
	 */
	public void setElementSVG(ElementSVG newElementSVG) 
	{
		this.elementSVG = newElementSVG;
		if (newElementSVG != null) 
		{
			dummyBitmap = new BufferedImage(elementSVG.getWidth(),elementSVG.getHeight(),BufferedImage.TYPE_INT_RGB);
			if (bitmap == null)
				bitmap = dummyBitmap;
		}
		else 
		{
			if (bitmap != null)
				bitmap.flush();
			bitmap = null;
			if (dummyBitmap != null)
				dummyBitmap.flush();
			dummyBitmap = null;
		}
	}
	public ElementSVG getElementSVG() 
	{
		return elementSVG;
	}	
	public void addListener(SVGEvent event) 
	{
		SVGEventInternal listener = new SVGEventInternal(this);
		listener.setNotifyElement(event);
		eventInternalGroup.add(listener);
	}
	/**
	 * The ratio uses heights only; e.g. panel height 80 and SVG height 160 give 0.5, and the same
	 * factor is applied to x.
	 */
	private double getScale() 
	{
		if (elementSVG == null)
			return 1.0;
		return ((double)getHeight() / elementSVG.getHeight());
	}

	/**
	 * Swaps in a blank buffer of the new size and pins preferred, maximum, minimum and current
	 * size to it; setSize also refreshes the cached width and height.
	 */
	public synchronized void setPreferredSize(Dimension newD) 
	{
		if (this.bitmap != null)		
			this.bitmap.flush();
		this.bitmap = new BufferedImage(newD.width,newD.height,BufferedImage.TYPE_INT_RGB);
		super.setPreferredSize(newD);
		setMaximumSize(newD);
		setMinimumSize(newD);
		setSize(newD);
	}

	/**
	 * Shrinks the longer side to maxSize and keeps the aspect ratio; e.g. 400x200 with maxSize 160
	 * gives ratio 0.5, width 160, height 80. Smaller SVGs keep their size, and any exception, such
	 * as having no SVG, leaves the size as it was.
	 */
	public synchronized void transformToMaxSize() 
	{
		try 
		{
			Dimension currD = elementSVG.getSize();
			if (currD.height > maxSize || currD.width > maxSize) 
			{			
				int newSize = -1;				
				double ratio = (double)currD.height/(double)currD.width;							
				if (currD.height > currD.width) 
				{
					newSize = maxSize;										
					currD.height = newSize;
					currD.width = (int)Math.round(newSize/ratio);					
				} 
				else 
				{
					newSize = maxSize;					
					currD.width = newSize;
					currD.height = (int)Math.round(newSize*ratio);					
				}
			}
			setPreferredSize(currD);
		} 
		catch (Exception e) {}
	}

	/**
	 * Fills the image on show over the cached panel size.
	 */
	public synchronized void reset(Color color) 
	{
		// A scaled copy cannot be drawn on, so it gives way to a blank image of the same size.
		if (!(bitmap instanceof BufferedImage))
			bitmap = new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_RGB);
		Graphics g = bitmap.getGraphics();
		g.setColor(color);
		g.fillRect(0,0,getWidth(),getHeight());
		g.dispose();
	}

	public synchronized void paint(Graphics g) {
		try {
			super.paint(g);
			g.setColor(Color.WHITE);
			if (elementSVG != null)
				g.fillRect(0,0,elementSVG.getWidth(),elementSVG.getHeight());
			Class cls;
			// One Class object is cached and shared, so every instance locks the same monitor.
			if (svgManagerClass == null) {
				cls = loadClass("themeeditor.components.svg.SVGManager");
				svgManagerClass = cls;
			} else {
				cls = svgManagerClass;
			}
			// The event group reaches SVGManager through a static setter before its paint, so
			// renders are serialized on the class to keep one panel's group from leaking into
			// another's render.
			synchronized (cls) {
				if (elementSVG == null) return;
								
				if (bitmap != null && dummyBitmap != null) 
				{
					Graphics dbg = dummyBitmap.getGraphics();
					// Without isUpdate the last bitmap is drawn again and no rendering happens.
					if (isUpdate) 
					{
						if (isEvent) {
							SVGManager.setSVGEventInternalGroup(eventInternalGroup);
							isEvent = false;							
						}
						else
						{
							SVGManager.setSVGEventInternalGroup(null);
						}
						dbg.setColor(Color.WHITE);
						dbg.fillRect(0,0,elementSVG.getWidth(),elementSVG.getHeight());
						SVGManager.paint(dbg,elementSVG);
						isUpdate = false;
						bitmap.flush();
	
						// The scale is exactly 1.0 only when panel height equals SVG height;
						// otherwise an area-averaged copy is made at the panel's cached width and
						// height.
						if (getScale() == 1.0)
							bitmap = dummyBitmap;
						else
							bitmap = dummyBitmap.getScaledInstance(getWidth(),getHeight(),Image.SCALE_AREA_AVERAGING);
					}
					dbg.dispose();
					g.drawImage(bitmap,0,0,null);
				}
			}	
		} catch (Exception e) {		
			e.printStackTrace();
		}
		// The border is drawn even when painting threw.
		this.paintBorder(g);
	}

	/**
	 * Renders at once instead of at the next paint, then repaints. Unlike paint, it leaves isEvent
	 * as it is, and it needs dummyBitmap and elementSVG whenever bitmap is set.
	 */
	public synchronized void updateDrawSVGNow() 
	{
		if (bitmap != null) 
		{
			Graphics dbg = dummyBitmap.getGraphics();
			dbg.setColor(Color.WHITE);
			dbg.fillRect(0,0,elementSVG.getWidth(),elementSVG.getHeight());
			Class cls;
			if (svgManagerClass == null) {
				cls = loadClass("themeeditor.components.svg.SVGManager");
				svgManagerClass = cls;
			} else {
				cls = svgManagerClass;
			}
			synchronized (cls) {
				if (isEvent) {
					SVGManager.setSVGEventInternalGroup(eventInternalGroup);
				}
				else
				{
					SVGManager.setSVGEventInternalGroup(null);
				}
				SVGManager.paint(dbg,elementSVG);
			}
			dbg.dispose();
			isUpdate = false;
			bitmap.flush();

			if (getScale() == 1.0)
				bitmap = dummyBitmap;
			else
				bitmap = dummyBitmap.getScaledInstance(getWidth(),getHeight(),Image.SCALE_AREA_AVERAGING);
			
			
			this.repaint();
		}
	}

	/**
	 * Deferred: only marks the render as stale, so the next paint draws it.
	 */
	public synchronized void updateDrawSVG() 
	{
		isUpdate = true;
		this.repaint();
	}

	public synchronized void setSelectedResourceId(String id) {
		if (getElementSVG() != null) 
		{
			getElementSVG().setSelectedResourceId(id);
		}
	}
		
	public void setEvent(boolean enabled) 
	{
		this.isEvent = enabled;
	}
	public int getMaxSize() 
	{
		return maxSize;
	}
	public void setMaxSize(int maxSize1) 
	{
		this.maxSize = maxSize1;
}
	/**
	 * Only this overload updates the cached width and height.
	 */
	public void setSize(Dimension d) {
		super.setSize(d);
		this.height = d.height;
		this.width = d.width;
	}
	public int getHeight() {
		return height;
	}
	public int getWidth() {
		return width;
	}
	static Class svgManagerClass;

	/**
	 * A missing class is rethrown as NoClassDefFoundError with the lookup failure as cause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException x) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(x);
		}
	}
	
}
