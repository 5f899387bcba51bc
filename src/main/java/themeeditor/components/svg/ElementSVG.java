/*
 * Wraps a parsed SVG document (a JDOM root element) for the theme editor. It edits attributes and
 * image links of elements found by theme id, renders the whole drawing into a BufferedImage
 * through SVGManager, and maps clicks back to elements. getElements fixes an index for each
 * element, and that index is shared by the pixel map, the overlap matrix, the border maps and the
 * selection. The pixel map and the overlap matrix are both built lazily by getPixelMap, which only
 * getElementXY calls. So isOverlapping depends on getElementXY having run, and freeResources drops
 * most caches so they are rebuilt on the next use.
 */
package themeeditor.components.svg;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

import themeeditor.components.ImagePool;

public class ElementSVG
{
    /**
     * Namespace of the theme attributes, such as theme_item_id, that tie SVG elements to theme
     * items.
     */
    public static final Namespace	NAMESPACE_MTE		= Namespace.getNamespace("mte", "http://www.siemens.com/MTEA");
    /**
     * The XLink namespace, used for the href attribute of linked images.
     */
    public static final Namespace	NAMESPACE_XLINK 	= Namespace.getNamespace("xlink", "http://www.w3.org/1999/xlink");
    
	private URL						url;
    private Element 				rootElement;
    /**
     * Render target for getImage; it is replaced on every call.
     */
    private BufferedImage			bi;
    private String					name 				= "";
    /**
     * Filled once from SVGManager; the position of an element here is the index used by every
     * per-element structure in this class.
     */
    private Element[]				resourceElements;
    /**
     * -1 means nothing is selected.
     */
    private int						selectedResourceIndex = -1;
    /**
     * Stores one element index per 2x2 pixel block, or -1 where nothing is painted.
     */
    private int						pixelMap[][];
    /**
     * overlapMatrix[a][b] counts the sampled pixels where element b was painted over a pixel
     * already owned by element a.
     */
    private int						overlapMatrix[][];
    /**
     * For each element index, holds the rectangles recorded by updateBorder, keyed by their
     * top-left corner.
     */
    private Map[]					borders;
    /**
     * Caches getElement lookups; setAttribute, setImage and setColor do their own lookups and do
     * not use this cache.
     */
    private Map 					elementsByID   		= new HashMap();

    protected ElementSVG(URL url, Element rootElement)
    {
    	// The name is the URL's file path up to its last dot, e.g. "/themes/clock.svg" gives
    	// "/themes/clock"; a path with no dot makes substring throw.
    	this.name		= url.getFile().substring(0, url.getFile().lastIndexOf("."));
    	this.url		= url;
    	this.rootElement = rootElement;
    	// If the size cannot be read, the error is only printed and bi stays null until getImage
    	// replaces it.
    	try{
	    	Dimension dim = getSize();
	    	bi = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_RGB);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }

    // name of svg
    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Element getRootElement()
    {
        return rootElement;
    }

    public synchronized Element[] getElements()
    {
        // Built only once, so structural changes to the document are not seen until freeResources
        // clears the array.
        if(resourceElements == null){
        	Vector vect = SVGManager.getElements(this);
        	resourceElements = new Element[vect.size()];
        	for(int i = 0; i < resourceElements.length; i++){
        		resourceElements[i] = (Element)vect.get(i);
        	}
        }
        return resourceElements;
    }

    public URL getURL(){
    	return url;
    }
    /** 
	 * Return an array containing all the elements with the specified ID.
	 * 
     * @param id The id of the finding element.
     */
    public Element[] getElement(String id){
    	Element[] ret = (Element[])elementsByID.get(id);
    	// A null result is stored too, but it reads as a miss next time, so that id is looked up
    	// again.
    	if(ret == null){
	    	ret = SVGManager.getForId(getRootElement(), id);
	    	elementsByID.put(id, ret);
    	}
    	return ret;
    }
    
    /**
     * Set the attrValue of the specified (elemID, attrName, namespace)
     * 
     * @param elemID		The specified theme_id.
     * @param attrName		The attribute name.
     * @param namespace		The namespace.
     * @param attrValue		The attribute value.
     * @param createIfNull	Set true if the attributes may be null (false otherwise)
     */
    public void setAttribute(String elemID, String attrName, Namespace namespace, String attrValue, boolean createIfNull){
    	Element[] elements = SVGManager.getForId(getRootElement(), elemID);
    	if(elements != null){
    		for(int i = 0; i < elements.length; i++){
    			
    			Attribute attr = SVGManager.getAttribute(elements[i], attrName, namespace);
    			
    			if(attr != null){
    				// Attributes set to "none" are left as they are, so a disabled fill or stroke
    				// stays disabled.
    				if(!"none".equals(attr.getValue())){
    					attr.setValue(attrValue);
    				}
    				
    			}else if(createIfNull){
    				// A missing attribute is added only when createIfNull is set; a null namespace
    				// adds it without a namespace.
    				if(namespace != null)
    					elements[i].setAttribute(attrName, attrValue, namespace);
    				else
    					elements[i].setAttribute(attrName, attrValue);
    			}
    		}
    	}
    }
    
    /**
     * Set a linked image with the specified URL.
     * 
     * @param elemID	The specified theme_id. 
     * @param imageURL	The linked image URL.
     */
    public void setImage(String elemID, String imageURL){
    	Element[] elements = SVGManager.getForId(getRootElement(), elemID);
    	if(elements != null){
    		for(int i = 0; i < elements.length; i++){
    			// The pool entry of the image currently linked is released before the href is
    			// replaced; malformed URLs are ignored. The new href is set whether or not one
    			// existed.
    			Attribute attr = SVGManager.getAttribute(elements[i], "href", NAMESPACE_XLINK);
    			if(attr != null){
    				String curImg = attr.getValue();
    				// pulisco l'immagine correntemente in cache
    				if(curImg != null){
    					try{
    						ImagePool.dispose(new URL(curImg));
    					}catch(Exception e){
    					}
    				}
    			}
   				elements[i].setAttribute("href", imageURL, NAMESPACE_XLINK);
    		}
    	}
    }
  
    
    /**
     * Set the color
     * 
     * @param elemID	The specified theme_id.
     * @param color		The color.
     */
    public void setColor(String elemID, Color color){
    	// Colour goes into fill and stroke as "rgb(r,g,b)", and only where those attributes
    	// already exist. The whole style attribute is replaced with an opacity of alpha/255, e.g.
    	// alpha 255 gives "opacity: 1.0".
    	String strColor = "rgb(" + color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ")";
    	int alpha = color.getAlpha();
    	setAttribute(elemID, "style", null, "opacity: "+ ((float)alpha/255), true);
    	setAttribute(elemID, "fill", null, strColor, false);
    	setAttribute(elemID, "stroke", null, strColor, false);
    }
    
    
    public Dimension getSize() throws Exception
    {
    	// Sizes come from the root's width and height attributes, truncated to int; a missing or
    	// non-numeric attribute throws.
    	int width = (int)SVGManager.getAttribute(rootElement, "width", null).getDoubleValue();
		int height = (int)SVGManager.getAttribute(rootElement, "height", null).getDoubleValue();
    	return new Dimension(width, height);
    }
    
    public int getWidth()
    {
        // Unlike getSize, a missing or unreadable attribute gives -1 here instead of an exception.
        try{
        	return (int)SVGManager.getAttribute(rootElement, "width", null).getDoubleValue();
        }catch(Exception e){
        	return -1;
        }
    }

    public int getHeight()
    {
        try{
        	return (int)SVGManager.getAttribute(rootElement, "height", null).getDoubleValue();
        }catch(Exception e){
        	return -1;
        }
    }

    public Image getImage()
    {
    	try{
	    	Dimension dim = getSize();
	    	// The previous image is flushed, so an image returned by an earlier call should not be
	    	// kept, if there is one. When the size cannot be read, a 10x10 image is used instead.
	    	if(bi != null)
	    		bi.flush();
	    	bi = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_INT_RGB);
    	}catch(Exception ex){
    		bi = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    	}
    	Graphics g = bi.getGraphics();
        g.clearRect(0, 0, getWidth(), getHeight());
        SVGManager.paint(g, this);
        g.dispose();

        return bi;
    }

    private int[][] getPixelMap()
    {
        if(pixelMap == null)
        {
        	// An ARGB scratch image is used so that nonzero alpha marks the pixels an element
        	// actually painted.
        	BufferedImage bi = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = bi.createGraphics();
            // Half resolution: a point (x,y) is looked up at [x/2][y/2], and every cell starts at
            // -1.
            pixelMap = new int[getWidth() / 2][getHeight() / 2];
            int blackKey = 0;
            for(int y = 0; y < pixelMap.length; y++)
            {
                for(int x = 0; x < pixelMap[y].length; x++)
                    pixelMap[y][x] = -1;

            }

            Element elements[] 		= getElements();
            overlapMatrix			= new int[elements.length][elements.length];
            
            // Holds SVGManager's class lock for the whole painting pass.
            synchronized(SVGManager.class)
            {
            	// Each theme_item_id is painted once: later elements with the same id, and
            	// elements without one, never appear in the pixel map.
            	Set id_items = new HashSet();
                for(int i = 0; i < elements.length; i++){
                	String svgID = elements[i].getAttributeValue("theme_item_id", NAMESPACE_MTE);
                	if(svgID != null && !id_items.contains(svgID)){
                		id_items.add(svgID);
                		
	                    // Wipes the scratch image to fully transparent with the Clear composite,
	                    // then restores the previous composite for painting.
	                    Composite composite 	= g.getComposite();
	                    g.setComposite(AlphaComposite.Clear);
	                    g.setColor(Color.BLACK);
	                    g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
	                    g.setComposite(composite);
	                    
	                    SVGManager.paint(g, this, svgID, true);
	                    
	                    int h = bi.getHeight() / 2;
	                    int w = bi.getWidth() / 2;
	
	                    short divMax = 0;

	                    // sampling every second pixel: an opaque pixel belongs to the current element
	                    for(int y = 0; y < h; y++)
	                    {
	                        for(int x = 0; x < w; x++)
	                        {
	                        	// Later elements overwrite earlier ones, so the map ends up
	                        	// holding the last element painted. If element 0 and then element
	                        	// 2 cover the same sample, the cell becomes 2 and
	                        	// overlapMatrix[0][2] is incremented.
	                        	if(0 != ((bi.getRGB(x * 2, y * 2) >> 24) & 0xFF)){	
		                        	short curval = (short)i;
		                        	if(pixelMap[x][y] != -1){
		                        		overlapMatrix[pixelMap[x][y]][i]++;
		                        	}
		                        	pixelMap[x][y] = curval;
	                        	}
	                        }
	                    }
                	}
                }
                g.dispose();
                bi.flush();
            }
        }
        return pixelMap;
    }

    public void updateBorder(Rectangle r, int elementIndex)
    {
    	Element[] elements = getElements();
    	if(borders == null)
    	{
    		borders = new Map[elements.length];
    	}

    	// The border array is sized by the element count on first use.
    	if(borders[elementIndex] == null)
    		borders[elementIndex] = new HashMap();
    	
    	// Keyed by location, so a rectangle with the same top-left corner replaces the earlier
    	// one.
    	borders[elementIndex].put(r.getLocation(), r);
    }

    public synchronized Element getElementXY(int x, int y)
    {
        Element retVal = null;
        // The first call builds the pixel map; coordinates are halved, and a point outside the map
        // throws.
        int pixelIndex = getPixelMap()[x / 2][y / 2];
        if(pixelIndex >= 0 && pixelIndex < getElements().length)
           retVal = getElements()[pixelIndex];

        return retVal;
    }

    public boolean isOverlapping(Element elem1, Element elem2)
    {
    	// Uses overlapMatrix, which exists only after getElementXY has built the pixel map. The
    	// result depends on order: it is true when elem2 was painted over elem1, so swapping the
    	// arguments can change it.
    	int index1 = getElementIndex(elem1.getAttributeValue("theme_item_id", NAMESPACE_MTE));
    	int index2 = getElementIndex(elem2.getAttributeValue("theme_item_id", NAMESPACE_MTE));

    	return overlapMatrix[index1][index2] > 0;
    }

    public synchronized int getElementIndex(String elemID)
    {
        int retVal = -1;
        if(elemID != null){
	        Element[] elements = getElements();
	        for(int i = 0; i < elements.length; i++){
	        	String id = elements[i].getAttributeValue("theme_item_id", NAMESPACE_MTE);
	        	// Returns the first element whose theme id matches.
	        	if(id.equals(elemID)){
	        		return i;
	        	}
	        }
        }
        
        return retVal;
    }
 
    public String getSelectedResourceId()
    {
        String retVal = null;
        if(getSelectecElement() != null)
        	retVal = getSelectecElement().getAttributeValue("theme_item_id", NAMESPACE_MTE);

        return retVal;
    }
    
    public void setSelectedResourceId(String elemID)
    {
        if(elemID != null)
        {
            // An unknown id gives -1, which clears the selection.
            selectedResourceIndex = getElementIndex(elemID);
        } else
        {
            selectedResourceIndex = -1;
        }
    }
    
    public Element getSelectecElement(){
    	Element retVal = null;
    	if(selectedResourceIndex >= 0)
    		retVal = getElements()[selectedResourceIndex];
    	
    	return retVal;
    }
    
    public Iterator getSelectedBorders()
    {
        Iterator retVal = null;
        try
        {
            // Returns null when nothing is selected or no borders were recorded for the selection,
            // since the exception is swallowed.
            if(selectedResourceIndex >= 0)
                retVal = borders[selectedResourceIndex].values().iterator();
        }
        catch(Exception exception) { }
        return retVal;
    }

    /**
     * Dropped caches are rebuilt on the next use; overlapMatrix and the selection index are kept.
     */
    public void freeResources(){
    	pixelMap 			= null;
    	bi 					= null;
    	resourceElements 	= null;
    	borders 			= null;
    	if(elementsByID != null)
    		elementsByID.clear();
    }
}
