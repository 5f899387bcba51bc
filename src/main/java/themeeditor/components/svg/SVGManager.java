/*
 * Draws a JDOM SVG tree onto an AWT Graphics with a small renderer for rect, text, image, line,
 * ellipse, polygon and use elements. It applies translate and rotate transforms, and takes fill,
 * stroke, stroke-width and style opacity from the element or its nearest ancestor. As each shape
 * is drawn, notify maps its local box to screen coordinates, stores it as a selection border on
 * the ElementSVG being painted, and passes it to the registered SVGEventInternal listeners, with
 * hit tests against their mouse points. All render state lives in static fields shared by every
 * call, and setInitRender resets it before each pass.
 */
package themeeditor.components.svg;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.xml.sax.SAXException;

import themeeditor.ThemeEditor;
import themeeditor.components.ImagePool;

/**
 * <P>
 * Description : Esta clase permite cargar un icono cualquiera y poder definir
 * porciones de el poder responder a eventos en esas partes. La gracia es que
 * permite por ejemplo, hacer que al pasar el mouse por sobre una parte del
 * icono cambie el color del texto.<br>
 * Esta clase guarda una lista con los eventos posibles y cada elemento que se
 * debe repintar lo graba en una lista, que luego puede ser consultada por la
 * clase SVGEventInternal.<br>
 * Una aplicacion del uso indicado es para el uso del theme.
 * </P>
 */

public class SVGManager {

    /**
     * Width of the dashed selection stroke, and also the length of each dash in the pattern used
     * by strokes.
     */
    private static final int STROKE_SELECTOR_WIDTH = 3;
    private static final int STROKE_SELECTOR_MARGIN = 1;
    /**
     * Directory prefix of the SVG's URL, up to and including its last '/'; set by paint and
     * getElements, and prepended to image hrefs that are neither absolute URLs nor resolved by
     * ThemeEditor.
     */
    private static String path = "";
    /** Acumulador global de la posicion x */
    private static double pos_x = 0;
    /** Acumulador global de la posicion y */
    private static double pos_y = 0;
    /** Acumulador global de la rotacion */
    private static double rotation = 0;
    /** Ancho por defecto usado por Traslate */
    private static double width = 0;
    /** Alto por defecto usado por Traslate */
    private static double height = 0;
    /** Document DOM sin modificaciones */
    private static Element useElement;
    /** Render para probar si corresponde pintar */
    private static int render = 0;
    /** Render para probar si corresponde pintar */
    private static int renderId = 0;
    /** Lista con los eventos registrados */
    private static Vector listEvent = new Vector();
    /**
     * true: conserva la proporcion de las imagenes; false: fuerza el tamano
     * de las imagenes
     */
    private static boolean imageForce = true;
    /** Para recorrer los elementos ya agregados */
    private static Vector toEvent = new Vector();
    /** Para el indicador de seleccion */
    private static ElementSVG currentlyElementSVG;
    /**
     * When true, the public paint draws the selection borders of the ElementSVG after its shapes.
     */
    private static boolean enableIndicator = true;

    /**
     * Set only while the package-level paint runs; when true, each image element is replaced by a
     * black rectangle covering its declared box, and no image is loaded.
     */
    private static boolean paintBlankImages = false;

    /**
     * Three dashed strokes that differ only in dash phase (0, 1 and 2); paint moves to the next
     * one on each call, so repeated repaints make the selection border appear to move.
     */
    private static Stroke[] strokes = {
            new BasicStroke(STROKE_SELECTOR_WIDTH, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER, 2, new float[] {
                            STROKE_SELECTOR_WIDTH, 2 },
                    0),
            new BasicStroke(STROKE_SELECTOR_WIDTH, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER, 2, new float[] {
                            STROKE_SELECTOR_WIDTH, 2 }, 1),
            new BasicStroke(STROKE_SELECTOR_WIDTH, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER, 2, new float[] {
                            STROKE_SELECTOR_WIDTH, 2 },
                    2) };
    /**
     * Index into strokes, advanced modulo strokes.length before the indicator is drawn, so the
     * first paint uses index 1.
     */
    private static int strokeCounter = 0;

    /**
     * All members are static, so no instance is ever needed.
     */
    private SVGManager() {
    }

    /**
     * Genera el document
     * 
     * @param archivo
     * @return
     * @throws JDOMException
     * @throws IOException
     * @throws SAXException
     */
    private static Element buildDocument(InputStream archivo)
            throws JDOMException, IOException, SAXException {
        Document doc = null;

        // Non-validating builder; the three features switch off loading of the external DTD and
        // resolution of external general and parameter entities, so parsing reads only the given
        // stream.
        SAXBuilder builder = new SAXBuilder(false);
        builder.setFeature(
                "http://apache.org/xml/features/nonvalidating/load-external-dtd",
                false);
        // No resuelve entidades externas
        builder.setFeature(
                "http://xml.org/sax/features/external-general-entities",
                false);
        builder.setFeature(
                "http://xml.org/sax/features/external-parameter-entities",
                false);

        doc = builder.build(archivo);

        // Only the root element is kept; callers wrap it together with the URL in an ElementSVG.
        return doc.getRootElement();
    }

    /**
     * Resets the shared state before a render or scan pass: clears toEvent so every theme item can
     * be reported again, reads the root width and height that getValue uses for percentages, makes
     * the root the scope for use lookups, and zeroes the transform accumulators.
     */
    private static void setInitRender(Element rootElement) {

        // completo control del evento
        toEvent = new Vector();
        // ancho y alto de la imagen segun parametros del svg
        width = getValue(rootElement, "width");
        height = getValue(rootElement, "height");
        // root
        useElement = rootElement;
        // Offsets and angles left over from an earlier pass would otherwise shift every box that
        // notify reports in this one.
        pos_x = pos_y = rotation = 0;
    }

    /**
     * Starts a keyed repaint with pintar false, so drawing begins only at an element whose
     * theme_item_id equals id.
     */
    private static void drawAllSVG(Graphics graphics, Element element,
            String id) {
        drawAllSVG(graphics, element, id, false);
    }

    /**
     * Repinta todo que tenga dentro de si etiqueta theme_item_id
     */
    private static void drawAllSVG(Graphics graphics, Element element,
            String id, boolean pintar) {
        // Defs son los elementos usados despues, no deben salir en el render
        if (id == null || element == null || "defs".equals(element.getName())) {
            // A null id or element, or a defs subtree, ends this branch before its transform is
            // applied, so nothing has to be undone.
            return;
        }

        // Reconocimiento de etiqueta Transform
        getSVGTransformRealize(graphics, element);

        // Se debe repintar todo lo que tenga en sus hijos
        if ("use".equalsIgnoreCase(element.getName())) {
            // A use element is followed to the element whose plain id equals the href with its
            // first '#' removed. The target inherits pintar and is drawn while the use's own
            // transform is still applied.
            String tmp = element.getAttributeValue("href",
                    ElementSVG.NAMESPACE_XLINK);
            if (tmp != null) {
                tmp = tmp.trim().replaceFirst("#", "");
                // If no element has that id, getForIdInternal returns null and the recursive call
                // returns at once.
                drawAllSVG(graphics, getForIdInternal(useElement, tmp), id,
                        pintar);
            }
        }
        // Aplica todo lo que tenga que ver con el nodo en cuestion
        else {
            // Es para pintar su nodo padre
            boolean pintarNodo = pintar
                    | id.equals(element.getAttributeValue("theme_item_id",
                            ElementSVG.NAMESPACE_MTE));
            // Es para pintar todos sus hijos ( Si es grupo solo pinta hijos)
            boolean pintarHijo = pintar |
            // soy un grupo, pero por solo eso no pinto a todos mis hijos
                    ("g".equals(element.getName()) &&
                    // tengo un id valido
                            pintarNodo);

            // pintarNodo is true when an ancestor forced painting or this element's own
            // theme_item_id matches. Children are forced only when this node was already forced or
            // is a matching g; a matching non-group element draws itself, and each child is tested
            // on its own.
            if (pintarNodo) {
                // Black is only the starting color; the shape's drawer replaces it through the
                // fill and stroke lookups.
                graphics.setColor(Color.BLACK);
                drawSVG(graphics, element);
            }

            // Children are visited even when this node does not paint, because a matching
            // descendant further down must still be found.
            Iterator iter = element.getChildren().listIterator();

            while (iter.hasNext()) {
                drawAllSVG(graphics, (Element) iter.next(), id, pintarHijo);
            }
        }

        // Reconocimiento de etiqueta Transform
        getSVGTransformUnRealize(graphics, element);
    }

    /**
     * Genera una lista con los nodos que tienen definido el tag
     * theme_item_id
     * 
     * @param element
     * @return
     */
    private static Vector getElements(Element element) {
        // Collects, in document order, every element that has a theme_item_id in the MTE
        // namespace, skipping defs and following use references. An element reached through two
        // use elements is added twice.
        Vector vet = new Vector();
        if (element == null) {
            return vet;
        }
        if (element.getName().equals("defs")) {
            return vet;
        }

        // Es para pintar su nodo padre
        Attribute attribute = getAttribute(element, "theme_item_id",
                ElementSVG.NAMESPACE_MTE);
        // The element is added before its descendants, so a tagged group comes ahead of its tagged
        // children.
        if (attribute != null) {
            vet.add(element);
        }

        // Se debe repintar todo lo que tenga en sus hijos
        if (element.getName().equals("use")) {
            // For a use element only the referenced element is scanned; the use's own children are
            // not.
            String tmp = element.getAttributeValue("href",
                    ElementSVG.NAMESPACE_XLINK);
            if (tmp != null) {
                tmp = tmp.trim().replaceFirst("#", "");
                vet.addAll(getElements(getForIdInternal(useElement, tmp)));
            }
        }
        // Aplica todo lo que tenga que ver con el nodo en cuestion
        else {
            Iterator iter = element.getChildren().listIterator();

            while (iter.hasNext()) {
                vet.addAll(getElements((Element) iter.next()));
            }
        }
        return vet;
    }

    /**
     * Pinta el elemento y todos sus hijos
     */
    private static void drawAllSVG(Graphics graphics, Element element) {
        // Unkeyed variant: draws every element under element, with each element's transform
        // applied around itself and its children.
        if (graphics == null || element == null
                || "defs".equals(element.getName())) {
            return;
        }

        // Reconocimiento de etiqueta Transform
        getSVGTransformRealize(graphics, element);

        // Called for every element, groups included; drawSVG ignores names such as g, so a group
        // only contributes its transform. A use draws its target here, and its own children are
        // still drawn by the loop below.
        drawSVG(graphics, element);

        Iterator iter = element.getChildren().listIterator();

        while (iter.hasNext()) {
            drawAllSVG(graphics, (Element) iter.next());
        }
        // Reconocimiento de etiqueta Transform
        getSVGTransformUnRealize(graphics, element);
    }

    /**
     * Dispatches on the exact, case-sensitive element name; any other name draws nothing.
     */
    private static void drawSVG(Graphics graphics, Element element) {
        if (element.getName().equals("rect")) {
            SVGManager.drawSVGRect(graphics, element);
        } else if (element.getName().equals("text")) {
            SVGManager.drawSVGText(graphics, element);
        } else if (element.getName().equals("image")) {
            SVGManager.drawSVGImage(graphics, element);
        } else if (element.getName().equals("line")) {
            SVGManager.drawSVGLine(graphics, element);
        } else if (element.getName().equals("ellipse")) {
            SVGManager.drawSVGEllipse(graphics, element);
        } else if (element.getName().equals("polygon")) {
            SVGManager.drawSVGPolygon(graphics, element);
        } else if (element.getName().equals("use")) {
            SVGManager.drawSVGUse(graphics, element);
        }
    }

    private static void drawSVGUse(Graphics graphics, Element element) {
        try {
            // Without an href, getAttribute returns null and getValue throws; the empty catch then
            // skips the use without drawing anything.
            String value = SVGManager
                    .getAttribute(element, "href", ElementSVG.NAMESPACE_XLINK)
                    .getValue();

            // Only the first '#' is removed, so "#logo" becomes "logo", which getForIdInternal
            // matches against plain id attributes.
            value = value.replaceFirst("#", "");

            SVGManager.drawAllSVG(graphics,
                    SVGManager.getForIdInternal(useElement, value));
        } catch (Exception ex) {
        }
    }

    /**
     * <text id="text2" transform="translate(130,30)" style="font-size: 14px;
     * font-weight: bold; font-family: Tahoma" fill="#FFFFFF">> Texto</text>
     */
    private static void drawSVGText(Graphics graphics, Element element) {
        try {

            // Coordinates are rounded by adding 0.5 and truncating, so 12.6 becomes 13; a missing
            // attribute reads as 0.
            int x = (int) (SVGManager.getValue(element, "x") + 0.5);
            int y = (int) (SVGManager.getValue(element, "y") + 0.5);

            Element text = null;
            try {
                // When the text element has a child element such as a tspan, its content and font
                // attributes are used; with no child elements, get(0) throws and the text element
                // itself is used.
                text = (Element) element.getChildren().get(0);
            } catch (Exception e) {
                text = element;
            }
            // getValue joins the text of all descendants.
            String tex = text.getValue();

            // Font comes from the font-size and font-weight attributes; fill and opacity come from
            // the text element and its ancestors.
            SVGManager.setFont(graphics, text);
            SVGManager.scanFillDrawSVGGroup(graphics, element);

            // drawString places y on the baseline, so the box reported below is moved up by one
            // line height.
            graphics.drawString(tex, x, y);

            int fontSize = graphics.getFont().getSize();

            FontMetrics fontMetrics = graphics.getFontMetrics();

            int w = fontMetrics.stringWidth(tex);
            int h = fontMetrics.getHeight();
            // The box runs from one line height above the baseline down to the baseline, shifted 3
            // pixels down; a baseline at 30 with a line height of 17 gives a box from 16 to 33.
            y -= h;

            SVGManager.notify(element, x, y + 3, x + w, y + h + 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * <rect id="status_1_up" x="0" y="1" width="259" height="36" fill="none"
     * stroke="#000000" theme_item_id="item2" theme_item_id_editable="true"/>
     */
    private static void drawSVGRect(Graphics graphics, Element element) {
        try {
            int x, y, w, h;
            // Each value is rounded to the nearest integer; percentages are resolved against the
            // root size by getValue.
            x = (int) (SVGManager.getValue(element, "x") + 0.5);
            y = (int) (SVGManager.getValue(element, "y") + 0.5);
            w = (int) (SVGManager.getValue(element, "width") + 0.5);
            h = (int) (SVGManager.getValue(element, "height") + 0.5);

            // The box is reported in local coordinates before drawing, and notify maps it with the
            // accumulated transform.
            SVGManager.notify(element, x, y, x + w, y + h);

            SVGManager.scanFillDrawSVGGroup(graphics, element);
            // fill="none" yields a fully transparent color, so the fill draws nothing visible.
            graphics.fillRect(x, y, w, h);

            // The stroke lookup sets the outline width and color; when no stroke color is found on
            // the element or its ancestors, the outline is transparent.
            SVGManager.scanStrokeDrawSVGGroup(graphics, element);
            // Subtracting 1 makes the outline cover the same w by h pixel area that fillRect
            // filled.
            graphics.drawRect(x, y, w - 1, h - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void drawSVGEllipse(Graphics graphics, Element element) {
        try {
            // The oval spans twice each radius and is centered by subtracting half of it: cx=50,
            // rx=20 gives w=40 and x=(int)(50.5-20)=30.
            double w = 2 * SVGManager.getValue(element, "rx");
            double h = 2 * SVGManager.getValue(element, "ry");

            int x = (int) (SVGManager.getValue(element, "cx") + 0.5 - (w / 2));
            int y = (int) (SVGManager.getValue(element, "cy") + 0.5 - (h / 2));

            SVGManager.notify(element, x, y, (int) (x + w), (int) (y + h));

            Graphics2D g2d = (Graphics2D) graphics;
            // The stroke is reset to width 1 before and after, so a stroke-width found here does
            // not carry over to later shapes.
            SVGManager.scanFillDrawSVGGroup(graphics, element);
            graphics.fillOval(x, y, (int) w, (int) h);

            g2d.setStroke(new BasicStroke(1f));

            SVGManager.scanStrokeDrawSVGGroup(graphics, element);
            graphics.drawOval(x, y, (int) w, (int) h);

            g2d.setStroke(new BasicStroke(1f));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void drawSVGPolygon(Graphics graphics, Element element) {
        try {
            // Commas become spaces, so "10,20 30,40" and "10 20 30 40" parse the same way. A
            // missing points attribute or an odd number of values throws, and the catch below
            // skips the polygon.
            String points = element.getAttribute("points").getValue()
                    .replaceAll(",", " ");
            StringTokenizer tokenizer = new StringTokenizer(points);

            Polygon polygon = new Polygon();
            // The box starts at extreme values so that the first point sets all four edges; each
            // point is rounded by adding 0.5.
            int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE, x2 = Integer.MIN_VALUE, y2 = Integer.MIN_VALUE;
            while (tokenizer.hasMoreTokens()) {

                int x = (int) (Double.parseDouble(tokenizer.nextToken()) + 0.5);
                int y = (int) (Double.parseDouble(tokenizer.nextToken()) + 0.5);

                polygon.addPoint(x, y);

                if (x1 > x) {
                    x1 = x;
                }
                if (x2 < x) {
                    x2 = x;
                }
                if (y1 > y) {
                    y1 = y;
                }
                if (y2 < y) {
                    y2 = y;
                }
            }

            // The reported box is the min/max box of the rounded points.
            SVGManager.notify(element, x1, y1, x2, y2);

            Graphics2D g2d = (Graphics2D) graphics;

            SVGManager.scanFillDrawSVGGroup(graphics, element);
            graphics.fillPolygon(polygon);

            g2d.setStroke(new BasicStroke(1f));

            SVGManager.scanStrokeDrawSVGGroup(graphics, element);
            graphics.drawPolygon(polygon);

            g2d.setStroke(new BasicStroke(1f));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void drawSVGLine(Graphics graphics, Element element) {
        try {
            int x1, y1, x2, y2;
            x1 = (int) (SVGManager.getValue(element, "x1") + 0.5);
            y1 = (int) (SVGManager.getValue(element, "y1") + 0.5);
            x2 = (int) (SVGManager.getValue(element, "x2") + 0.5);
            y2 = (int) (SVGManager.getValue(element, "y2") + 0.5);

            // The endpoints are reported as box corners, so a line drawn right to left gives a
            // negative width, which paint normalizes when it draws borders.
            SVGManager.notify(element, x1, y1, x2, y2);

            Graphics2D g2d = (Graphics2D) graphics;

            // The stroke is restored after the line so that a stroke-width from this element does
            // not carry over; the color is left as the lookup set it.
            Stroke stroke2 = g2d.getStroke();
            SVGManager.scanStrokeDrawSVGGroup(graphics, element);
            graphics.drawLine(x1, y1, x2, y2);

            g2d.setStroke(stroke2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dibuja la imagen y dependiendo de la variable 'imageForce' la proporcion
     * es mantenida o el tamano es forzado
     * 
     * 
     * <image x="0" y="0" width="100%" height="100%"
     * xlink:href="https://images.example/preview/IMG05106.jpg"
     * theme_item_id="item3"/>
     * 
     * <image x="357" y="7" width="20" height="20" transform="scale(2.0, 2)"
     * xlink:href="IMG1238.jpg" id="fondo_accesos_directos"
     * theme_item_id_editable="true"/>
     */
    private static void drawSVGImage(Graphics graphics, Element element) {
        try {
            // Coordenadas internas
            int x, y, w, h;
            // Box of the image element, rounded; width="100%" resolves to the full root width
            // through getValue.
            x = (int) (SVGManager.getValue(element, "x") + 0.5);
            y = (int) (SVGManager.getValue(element, "y") + 0.5);
            w = (int) (SVGManager.getValue(element, "width") + 0.5);
            h = (int) (SVGManager.getValue(element, "height") + 0.5);

            // The box is reported before the image is loaded, so an image that fails to load still
            // has a hit area.
            SVGManager.notify(element, x, y, x + w, y + h);

            if (paintBlankImages) {
                Color c2 = graphics.getColor();
                graphics.setColor(Color.BLACK);
                // setPaintMode cancels any XOR mode left by a comp-op="difference" fill, so the
                // blank box is solid black.
                graphics.setPaintMode();
                graphics.fillRect(x, y, w, h);
                graphics.setColor(c2);

            } else {
                URL url = null;

                String fileName = null;
                Attribute attribute = SVGManager.getAttribute(element, "href",
                        ElementSVG.NAMESPACE_XLINK);

                if (attribute != null) {
                    fileName = attribute.getValue();
                }

                if (fileName != null) {
                    try {
                        // The href is first tried as an absolute URL; if it is malformed,
                        // ThemeEditor resolves it as a reference, and if that gives null it is
                        // appended to path, the directory holding the SVG.
                        url = new URL(fileName);
                    } catch (MalformedURLException e) {

                        url = ThemeEditor.getReferenceAsURL(fileName);
                        if (url == null) {
                            try {
                                url = new URL(path + fileName);
                            } catch (MalformedURLException e1) {
                                url = null;
                            }
                        }
                    }
                }

                if (url != null) {
                    Image image;
                    try {
                        // A null image or a failure in ImagePool ends the method before drawing;
                        // after a successful draw the pooled image is released by URL.
                        image = ImagePool.getImage(url);
                        if (image == null) {
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }

                    // With imageForce true (the default) the aspect ratio is kept: the image is
                    // scaled down to fit the width, then the height, and centered in the box. A
                    // 40x30 image in a 20x20 box gives hi=30*(1-20/40)=15 and wi=20, drawn 3
                    // pixels below y.
                    if (imageForce) {
                        int wi = image.getWidth(null);
                        int hi = image.getHeight(null);
                        if (wi > w) {
                            hi *= 1 - (double) (wi - w) / wi;
                            wi = w;
                        }
                        if (hi > h) {
                            wi *= 1 - (double) (hi - h) / hi;
                            hi = h;
                        }
                        // Centering offsets use integer halves: (20/2)-(15/2)=10-7=3.
                        graphics.drawImage(image, x + ((w / 2) - (wi / 2)), y
                                + ((h / 2) - (hi / 2)), wi, hi, null);
                    } else {
                        // With imageForce false the image is stretched to exactly w by h.
                        graphics.drawImage(image, x, y, w, h, null);
                    }

                    try {
                        ImagePool.dispose(url);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Spaces around brackets and commas are removed first, and translate is always applied before
     * rotate whatever their order in the string; the undo method reverses exactly this order.
     */
    private static void getSVGTransformTRRealize(Graphics graphics, String r) {
        r = r.replaceAll(" *([(),]) *", "$1");
        // Translate
        if (r.indexOf("translate") >= 0) {
            int i1 = 0;
            // Saca las anidaciones
            while (r.indexOf(")", i1) > 0
                    && r.indexOf("translate(") > r.indexOf(")", i1)) {
                i1++;
            }

            String t1 = r.substring(
                    r.indexOf("translate(") + "translate(".length(),
                    r.indexOf(")", i1));

            // Only the first comma becomes a space, giving two tokens for "10,20"; a missing y is
            // 0, as in "translate(10)".
            t1 = t1.replaceFirst(",", " ");
            StringTokenizer tokenizer = new StringTokenizer(t1);
            // Estructura del translate
            double x = Double.parseDouble(tokenizer.nextToken());
            double y = tokenizer.hasMoreTokens() ? Double.parseDouble(tokenizer.nextToken()) : 0;

            Graphics2D graphics2d = (Graphics2D) graphics;
            // The offset is applied to the graphics and also added to pos_x/pos_y, because notify
            // maps boxes from these accumulators rather than from the graphics transform.
            graphics2d.translate(x, y);

            SVGManager.translate(x, y);
        }

        // Rotate
        if (r.indexOf("rotate") >= 0) {
            int i1 = 0;
            // Saca las anidaciones
            while (r.indexOf(")", i1) > 0
                    && r.indexOf("rotate(") > r.indexOf(")", i1)) {
                i1++;
            }

            // Estructura del rotate: the angle, then an optional centre, as in "rotate(90,5,5)"
            String[] args = r.substring(r.indexOf("rotate(")
                    + "rotate(".length(), r.indexOf(")", i1)).split("[ ,]+");
            double tmp = Double.parseDouble(args[0]);

            Graphics2D graphics2d = (Graphics2D) graphics;
            graphics2d.rotate(Math.toRadians(tmp), args.length > 2 ? Double.parseDouble(args[1]) : 0,
                    args.length > 2 ? Double.parseDouble(args[2]) : 0);

            SVGManager.rotate(Math.toRadians(tmp));
        }
    }

    /**
     * Undoes what the realize method applied, rotation first and then translation, so the graphics
     * and the accumulators return to the parent's state; it parses the same string the same way.
     */
    private static void getSVGTransformTRUnRealize(Graphics graphics, String r) {
        r = r.replaceAll(" *([(),]) *", "$1");
        // Rotate
        if (r.indexOf("rotate") >= 0) {
            int i1 = 0;
            // Saca las anidaciones
            while (r.indexOf(")", i1) > 0
                    && r.indexOf("rotate(") > r.indexOf(")", i1)) {
                i1++;
            }

            // Estructura del rotate: the angle, then an optional centre, as in "rotate(90,5,5)"
            String[] args = r.substring(r.indexOf("rotate(")
                    + "rotate(".length(), r.indexOf(")", i1)).split("[ ,]+");
            double tmp = Double.parseDouble(args[0]);

            Graphics2D graphics2d = (Graphics2D) graphics;
            graphics2d.rotate(Math.toRadians(-tmp), args.length > 2 ? Double.parseDouble(args[1]) : 0,
                    args.length > 2 ? Double.parseDouble(args[2]) : 0);

            SVGManager.rotate(Math.toRadians(-tmp));
        }
        // Translate
        if (r.indexOf("translate") >= 0) {
            int i1 = 0;
            // Saca las anidaciones
            while (r.indexOf(")", i1) > 0
                    && r.indexOf("translate(") > r.indexOf(")", i1)) {
                i1++;
            }

            String t1 = r.substring(
                    r.indexOf("translate(") + "translate(".length(),
                    r.indexOf(")", i1));

            t1 = t1.replaceFirst(",", " ");
            StringTokenizer tokenizer = new StringTokenizer(t1);
            // Estructura del translate
            double x = Double.parseDouble(tokenizer.nextToken());
            double y = tokenizer.hasMoreTokens() ? Double.parseDouble(tokenizer.nextToken()) : 0;

            Graphics2D graphics2d = (Graphics2D) graphics;
            graphics2d.translate(-x, -y);

            SVGManager.translate(-x, -y);
        }
    }

    /**
     * Recupero de informacion ref a la etiqueta 'transform'
     * 
     * @param graphics
     * @param elementParam
     */
    private static void getSVGTransformRealize(Graphics graphics,
            Element elementParam) {
        // Only translate and rotate are searched for in the element's own transform attribute;
        // other functions such as scale have no effect.
        Attribute transform = elementParam.getAttribute("transform");

        if (transform != null) {
            SVGManager.getSVGTransformTRRealize(graphics, transform.getValue());
        }
    }

    /**
     * Recupero de informacion ref a la etiqueta 'transform'
     */
    private static void getSVGTransformUnRealize(Graphics graphics,
            Element elementParam) {
        Attribute transform = elementParam.getAttribute("transform");

        if (transform != null) {
            SVGManager.getSVGTransformTRUnRealize(graphics,
                    transform.getValue());
        }
    }

    /**
     * En caso de que el padre sea grupo, el atributo color lo aplica solo en
     * los hijos que no tienen un color definido
     * 
     */
    private static void scanFillDrawSVGGroup(Graphics graphics, Element element) {
        // Recibe el elemento
        Element fillElement = element;
        // Busca en el nodo si tiene color definido
        while (true && fillElement != null) {
            // Walks from the element up through its ancestors until one sets a fill color or a
            // comp-op difference, so a group's fill applies to children that define none.
            if (SVGManager.setColorFill(graphics, fillElement)) {
                break;
            }
            fillElement = fillElement.getParentElement();
        }
        // Si no tiene un color definido grupo, le instala un negro
        if (fillElement == null) {
            // No fill anywhere gives black, then opacity from the nearest style. When a fill is
            // found but is fully transparent (fill="none"), the style step is skipped, so the
            // shape stays invisible.
            graphics.setColor(Color.BLACK);
            // Aplica estilo
            SVGManager.scanStyleDrawSVGGroup(graphics, element);
        }
        // Tiene color definido
        else {
            // Si color no es invisible aplica estilo
            if (graphics.getColor().getAlpha() != 0) {
                // Aplica estilo
                SVGManager.scanStyleDrawSVGGroup(graphics, element);
            }
        }
    }

    /**
     * Busca en el nodo y los padres si posee estilo, sino deja el color opaco
     * 
     * @param graphics
     * @param elementParam
     */
    private static void scanStyleDrawSVGGroup(Graphics graphics,
            Element elementParam) {
        // Recibe el elemento
        Element styleElement = elementParam;
        // Busca en el nodo si tiene estilo definido
        while (true && styleElement != null) {
            // Si aplico el style
            if (SVGManager.setStyle(graphics, styleElement)) {
                // setStyle succeeds only for a style containing opacity, so a style without it
                // does not stop the search upward.
                break;
            }
            styleElement = styleElement.getParentElement();
        }
        // Sin estilo definido, deja el color actual opaco
        if (styleElement == null) {
            // With no opacity style on the element or its ancestors, the current color is forced
            // fully opaque; a transparent "none" color left here becomes opaque black.
            Color comp = graphics.getColor();
            graphics.setColor(new Color(comp.getRed(), comp.getGreen(), comp
                    .getBlue(), 255));
        }
    }

    /**
     * En caso de que el padre sea grupo, el atributo color lo aplica solo en
     * los hijos que no tienen un color definido
     * 
     */
    private static void scanStrokeDrawSVGGroup(Graphics graphics,
            Element elementParam) {
        // Recibe el elemento
        Element fillElement = elementParam;
        // Busca en el nodo si tiene color definido stroke
        while (true && fillElement != null) {
            // The nearest stroke-width on the element or its ancestors sets the stroke; when there
            // is none, the current stroke is kept.
            if (SVGManager.setStroke(graphics, fillElement)) {
                break;
            }
            fillElement = fillElement.getParentElement();
        }

        // Recibe el elemento
        fillElement = elementParam;
        // Busca en el nodo si tiene color definido stroke
        while (true && fillElement != null) {
            // The stroke color is searched separately from the element upward; stroke="none" is
            // found but transparent and stays invisible, and so does a missing stroke.
            if (SVGManager.setColorStroke(graphics, fillElement)) {
                break;
            }
            fillElement = fillElement.getParentElement();
        }

        // With no stroke color anywhere no outline shows, as SVG's default stroke is none.
        if (fillElement == null) {
            graphics.setColor(new Color(0, 0, 0, 0));
        }
        // Tiene color definido
        else {
            // Si color no es invisible aplica estilo
            if (graphics.getColor().getAlpha() != 0) {
                // Aplica estilo
                SVGManager.scanStyleDrawSVGGroup(graphics, elementParam);
            }
        }
    }

    /**
     * Returns true only when the element itself has a stroke-width attribute, which lets the
     * caller's upward search stop.
     */
    private static boolean setStroke(Graphics graphics, Element element) {
        Attribute attribute = SVGManager
                .getAttribute(element, "stroke-width", null);

        if (attribute == null) {
            return false;
        }
        Graphics2D graphics2d = (Graphics2D) graphics;
        double tmp = SVGManager.getValue(element, "stroke-width");
        // Rounded to an int, so 1.4 gives a 1-pixel stroke and 0.4 gives width 0.
        int da = (int) (tmp + 0.5);
        graphics2d.setStroke(new BasicStroke(da));
        return true;
    }

    private static void setFont(Graphics graphics, Element element) {
        try {
            // Defaults are size 10 and weight 400; only the font-size and font-weight attributes
            // are read, and a non-numeric weight such as "bold" reads as 0.
            int tamano = 10;

            if (element.getAttribute("font-size") != null) {
                tamano = (int) (SVGManager.getValue(element, "font-size") + 0.5);
            }

            int tmp = 400;
            if (element.getAttribute("font-weight") != null) {
                tmp = (int) (SVGManager.getValue(element, "font-weight") + 0.5);
            }

            int negrita = Font.PLAIN;
            // Weights of 600 or more select the bold style; all others are plain.
            if (tmp >= 600) {
                negrita = Font.BOLD;
            }
            // The size is reduced by one, so font-size 14 draws at 13 points.
            graphics.setFont(new Font("", negrita, tamano - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean setStyle(Graphics graphics, Element element) {
        // An element without a style attribute returns false, so the caller keeps looking in the
        // ancestors.
        Attribute attribute = element.getAttribute("style");

        if (attribute != null) {
            return SVGManager.setStyleParser(graphics, attribute.getValue());
        }
        return false;
    }

    private static boolean setStyleParser(Graphics graphics, String r) {
        r = r.replaceAll(" ", "");
        // Opacity
        if (r.indexOf("opacity") >= 0) {

            int i1 = 0;
            // Saca las anidaciones
            while (r.indexOf(")", i1) > 0
                    && r.indexOf("opacity:") > r.indexOf(")", i1)) {
                i1++;
            }

            // The number runs from after "opacity:" to the end of the string, so opacity must be
            // the last declaration; with "fill:red;opacity:0.5" the alpha becomes
            // (int)(0.5*255)=127.
            double tmp = Double.parseDouble(r.substring(
                    r.indexOf("opacity:") + "opacity:".length(), r.length())
                    .trim());

            Color comp = graphics.getColor();

            graphics.setColor(new Color(comp.getRed(), comp.getGreen(), comp
                    .getBlue(), (int) (tmp * 255)));

            return true;
        }
        return false;
    }

    private static boolean setColorFill(Graphics graphics, Element element) {
        boolean retorno = false;

        // A parsed fill also resets the paint mode, cancelling an XOR mode that an earlier element
        // turned on.
        Attribute attribute = element.getAttribute("fill");
        if (attribute != null) {
            Color c = SVGManager.colorSVG(attribute.getValue());

            if (c != null) {
                graphics.setPaintMode();
                graphics.setColor(c);
                retorno = true;
            }
        }

        // comp-op="difference" switches to XOR against white after any fill color is set, and
        // counts as a found fill even without a fill attribute.
        Attribute attribute2 = element.getAttribute("comp-op");

        if (attribute2 != null) {

            if ("difference".equals(attribute2.getValue())) {
                graphics.setXORMode(Color.WHITE);
                retorno = true;
            }
        }
        return retorno;
    }

    private static boolean setColorStroke(Graphics graphics, Element element) {
        // Unlike the fill lookup, a stroke color does not reset the paint mode.
        Attribute attribute = element.getAttribute("stroke");
        if (attribute != null) {

            Color c = SVGManager.colorSVG(attribute.getValue());
            if (c != null) {

                graphics.setColor(c);
                return true;
            }
        }
        return false;
    }

    private static Color colorSVG(String value) {
        // The value is lowercased and its first space removed; "none" becomes transparent black,
        // which callers treat as found but invisible.
        String r = value.toLowerCase().replaceFirst(" ", "");

        if (r.equals("none")) {
            return new Color(0, 0, 0, 0);
        }

        // RGB
        if (r.indexOf("rgb") >= 0) {
            // Same closing-parenthesis search as the transforms; "rgb(255, 128, 0)" becomes three
            // tokens, each truncated to an int.
            int i1 = 0;
            // Saca las anidaciones
            while (r.indexOf(")", i1) > 0
                    && r.indexOf("rgb(") > r.indexOf(")", i1)) {
                i1++;
            }
            String tmp = r.substring(r.indexOf("rgb(") + "rgb(".length(),
                    r.indexOf(")", i1));

            // Saca la coma
            tmp = tmp.replaceAll(",", " ");

            StringTokenizer tokenizer = new StringTokenizer(tmp);

            // redondea
            int x = (int) Double.parseDouble(tokenizer.nextToken());
            int y = (int) Double.parseDouble(tokenizer.nextToken());
            int z = (int) Double.parseDouble(tokenizer.nextToken());

            return new Color(x, y, z);
        }
        // Hexagecimal
        else if (r.indexOf("#") >= 0) {
            // el "#" debe salir
            // and a short "#f80" stands for "#ff8800"
            String hex = r.replaceAll("#", "").trim();
            int i = Integer.parseInt(hex.length() == 3 ? hex.replaceAll("(.)", "$1$1") : hex, 16);

            return new Color(i);
        }

        // Any other value, including color keywords, is drawn as black.
        return Color.BLACK;
    }

    /**
     * Reads a no-namespace attribute and strips "px"; a missing or unparseable value yields 0,
     * because the exception is swallowed.
     */
    private static double getValue(Element element, String id) {
        double retorno = 0;
        try {

            String string = SVGManager
                    .getAttribute(element, id,
                    // sin namespace
                            null).getValue().replaceAll("px", "");

            // Percentages of width and x scale by the root width and those of height and y by the
            // root height; width="50%" with a root width of 400 gives 200, and other names simply
            // drop the '%'.
            if (string.indexOf("%") < 0) {
                retorno = Double.parseDouble(string);
            } else {
                retorno = Double.parseDouble(string.replaceAll("%", ""));
                // Es ancho de imagen
                if (id.toLowerCase().equals("width")
                        || id.toLowerCase().equals("x")) {
                    retorno = (retorno / 100) * width;
                }
                // Es alto imagen
                if (id.toLowerCase().equals("height")
                        || id.toLowerCase().equals("y")) {
                    retorno = (retorno / 100) * height;
                }
            }
        } catch (Exception ex) {
        }

        return retorno;
    }

    /**
     * Acumula las transformaciones
     * 
     * @param x
     * @param y
     */
    private static void translate(double x, double y) {
        // Kept in step with the graphics translation so that notify can map local boxes to screen
        // coordinates.
        pos_x += x;
        pos_y += y;
    }

    /**
     * Acumula las transformaciones
     * 
     * @param ang
     */
    private static void rotate(double ang) {
        // Accumulated in radians, in step with the graphics rotation.
        rotation += ang;
    }

    /**
     * Incorporado el atributo element para que cada foto
     * pintable, rectangulo y svg element pueda informar a quien corresponde ese
     * area
     */
    private static synchronized void notify(Element element, int x1, int y1,
            int x2, int y2) {
        // Cambia dimension con respecto a la transformacion
        double vectorOld[] = new double[] { x1, y1, x2, y2 }, vectorNew[] = new double[5];
        // Crea la operacion
        AffineTransform.getRotateInstance(rotation).transform(vectorOld, 0,
                vectorNew, 0, 2);

        // Both corners are rotated about the origin by the accumulated angle, truncated, then
        // shifted by the accumulated offset: at 90 degrees with offset (5,5), the local point
        // (10,0) maps to (5,15). Rotated corners can leave x2 below x1.
        x1 = (int) vectorNew[0];
        y1 = (int) vectorNew[1];
        x2 = (int) vectorNew[2];
        y2 = (int) vectorNew[3];

        // Cambia posicion con respecto a la transformacion
        x1 += pos_x;
        x2 += pos_x;
        y1 += pos_y;
        y2 += pos_y;

        try {
            // Stores the box as the border of the nearest tagged element or ancestor in the
            // ElementSVG being painted; a missing id or current SVG throws and is ignored.
            String id = SVGManager.getId(element);
            int index = currentlyElementSVG.getElementIndex(id);

            currentlyElementSVG.updateBorder(new Rectangle(x1, y1, x2 - x1, y2
                    - y1), index);
        } catch (Exception e2) {
        }

        // A null listener list, set through setSVGEventInternalGroup(null), turns off the
        // listener calls; the border above is still recorded for the selection outline.
        if (listEvent == null) {
            return;
        }

        // Each listener is told of every drawn box. When its mouse point lies inside the box, it
        // is also told of the shape and of each tagged ancestor not yet in toEvent. toEvent is
        // shared by all listeners and cleared only by setInitRender, so a tagged element is
        // reported once per pass.
        for (int i = 0; i < listEvent.size(); i++) {
            SVGEventInternal event = (SVGEventInternal) listEvent.get(i);
            // Informa del area que se va a pintar
            event.getNotifyElement().notifyDrawElement(element, x1, y1, x2, y2);

            int x = event.getMouseXY().x, y = event.getMouseXY().y;
            // Inclusive test; a box with x2 below x1 or y2 below y1 contains no point.
            if (isRect(x, y, x1, y1, x2, y2)) {
                event.getNotifyElement().notifyElementAll(element, x1, y1, x2,
                        y2);
            }
            boolean diagnosticoId = false;

            Element tmp = element;
            while (tmp != null) {
                Attribute id = SVGManager.getAttribute(tmp, "theme_item_id",
                        ElementSVG.NAMESPACE_MTE);
                if (id != null) {
                    if (isRect(x, y, x1, y1, x2, y2)) {
                        if (toEvent.indexOf(tmp) < 0) {
                            // Para indicar por donde se inicio el evento
                            if (!diagnosticoId) {
                                // The focus is set to the drawn shape once per listener, when its
                                // first tagged ancestor is reported. setElement runs for each
                                // newly reported ancestor, so it ends on the outermost one.
                                event.setElementFocus(element);
                            }
                            event.setElement(tmp);

                            // notifica el primero que encuentra
                            event.getNotifyElement().notifyElementAllId(tmp, x1,
                                    y1, x2, y2);
                            diagnosticoId = true;
                            toEvent.add(tmp);
                        }
                    }
                }
                // sube en nivel
                tmp = tmp.getParentElement();
            }
        }
    }

    /**
     * Instala la lista de eventos a la clase
     * 
     * @param svgEventInternalGroup
     */
    public static void setSVGEventInternalGroup(
            SVGEventInternalGroup svgEventInternalGroup) {
        // A null group turns notification off. Otherwise the group's own vet vector is kept, so
        // listeners added to the group later take part.
        if (svgEventInternalGroup == null) {
            listEvent = null;
            return;
        }
        listEvent = svgEventInternalGroup.vet;
    }

    private static boolean isRect(int x, int y, int x1, int y1, int x2, int y2) {

        // All four edges count: point (10,10) lies in the box from (0,0) to (10,10).
        if (x1 <= x && x <= x2 && y1 <= y && y <= y2) {
            return true;
        }
        return false;
    }

    /**
     * Indica que el metodo paint a comenzado
     */
    private static synchronized void notifyStart() {
        // Lets each listener prepare before the shapes of a paint report their boxes; the
        // selection borders are drawn after the end signal.
        if (listEvent == null) {
            return;
        }
        for (int i = 0; i < listEvent.size(); i++) {

            ((SVGEventInternal) listEvent.get(i)).getNotifyElement()
                    .startClickEvent();
        }
    }

    /**
     * Indica que el metodo paint a acabado
     */
    private static synchronized void notifyEnd() {
        // Marks the end of the shape pass for each listener, before the selection indicator is
        // drawn.
        if (listEvent == null) {
            return;
        }
        for (int i = 0; i < listEvent.size(); i++) {
            ((SVGEventInternal) listEvent.get(i)).getNotifyElement()
                    .endClickEvent();
        }
    }

    /**
     * Busca subelementos
     * 
     * @param rootElement
     * @param index
     * @return
     */
    protected static Element[] getForId(Element rootElement, String index) {
        // Returns every element whose MTE theme_item_id equals index, in document order, or null
        // rather than an empty array when there is none; defs are searched and use references are
        // not followed.
        Element retorno[] = null;
        if (rootElement != null) {
            List vet = new ArrayList();
            SVGManager.getForId(rootElement, index, vet);
            // Arma el vector
            if (vet.size() > 0) {

                retorno = new Element[vet.size()];
                vet.toArray(retorno);
            }
        }
        return retorno;
    }

    /**
     * Subproceso de 'getForId'
     * 
     * @param element
     * @param index
     * @param list
     */
    private static void getForId(Element element, String index, List list) {
        if (element == null) {
            return;
        }
        String id = element.getAttributeValue("theme_item_id",
                ElementSVG.NAMESPACE_MTE);

        // Elements with the same theme_item_id are all collected, each one once.
        if (id != null && id.equals(index)) {
            list.add(element);
        }

        Iterator iter = element.getChildren().listIterator();

        while (iter.hasNext()) {
            SVGManager.getForId((Element) iter.next(), index, list);
        }

    }

    /**
     * categoria mÃ¡s especÃ­fica que la anterior usada en el mÃ©todo use Busca
     * los subelementos
     * 
     * @param rootElement
     * @param index
     * @return
     */
    protected static Element getForIdInternal(Element rootElement, String index) {
        // Depth-first, pre-order search on the plain id attribute; the first match wins.
        Element retorno = null;

        if (rootElement != null && rootElement != null) {

            String id = rootElement.getAttributeValue("id");
            // encontré lo que buscaba
            if (id != null && id.equals(index)) {
                retorno = rootElement;
            }
            // Sigo buscando
            else {
                Iterator iter = rootElement.getChildren().listIterator();
                // Busca hasta lo encuentre o no halla mas nodos
                while (retorno == null && iter.hasNext()) {
                    retorno = SVGManager.getForIdInternal(
                            (Element) iter.next(), index);
                }
            }
        }
        // No puede ejecutar getChild si element es nulo;
        return retorno;
    }

    /**
     * Obtiene atributo con o sin nombre espacio
     * 
     * @param use
     * @param name
     * @param namespace
     * @return
     */
    protected static Attribute getAttribute(Element use, String name,
            Namespace namespace) {
        if (use == null) {
            return null;
        }

        // A null namespace selects the attribute with no namespace, which is how getValue reads
        // geometry.
        if (namespace != null) {
            return use.getAttribute(name, namespace);
        } else {
            return use.getAttribute(name);
        }
    }

    protected static void paint(Graphics g, ElementSVG svg, String key,
            boolean pintarBlank) {
        // Only the font and color are saved and restored here; the public paint resets the paint
        // mode afterwards.
        Font font = g.getFont();
        Color color = g.getColor();

        // The current SVG is set first because notify stores borders into it during drawing.
        currentlyElementSVG = svg;

        path = svg.getURL().toString();
        // Keeps the text up to and including the last '/', so a URL ending in /themes/main.svg
        // leaves a prefix ending in /themes/.
        path = path.substring(0, path.lastIndexOf('/') + 1);

        setInitRender(svg.getRootElement());

        // The blank flag is set only around the drawing and cleared afterwards, so other calls
        // load real images.
        paintBlankImages = pintarBlank;

        // A null key draws the whole tree; otherwise only the subtree tagged with key and the
        // targets of its use elements are drawn.
        if (key == null) {
            SVGManager.drawAllSVG(g, svg.getRootElement());
        } else {
            SVGManager.drawAllSVG(g, svg.getRootElement(), key);
        }

        paintBlankImages = false;

        g.setFont(font);
        g.setColor(color);
    }

    /**
     * Metodo que dibuja el elemento
     * 
     * @param g
     * @param svg
     */
    public static synchronized void paint(Graphics g, ElementSVG svg) {

        // Synchronized on the class, like getElements and notify, so these calls do not interleave
        // over the shared static state.
        notifyStart();

        paint(g, svg, null, false);

        notifyEnd();

        if (isEnableIndicator()) { // indicador de selección
            // Moves to the next dash phase on each paint.
            strokeCounter = (strokeCounter + 1) % strokes.length;

            // getSelectedBorders may return null, which the loop condition allows for.
            for (Iterator<Rectangle> iterator = svg.getSelectedBorders(); iterator != null
                    && iterator.hasNext();) {
                Rectangle pintableElement = iterator.next();
                int xp = pintableElement.x; // Wm.x
                int yp = pintableElement.y; // //Wm.y
                int wp = pintableElement.width; // WM.x -Wm.x
                int hp = pintableElement.height; // WM.y -Wm.y

                // Negative sizes from inverted boxes are flipped: x=50 with w=-20 becomes x=30
                // with w=20.
                if (wp < 0) {
                    xp += wp;
                    wp *= -1;
                }
                if (hp < 0) {
                    yp += hp;
                    hp *= -1;
                }
                // The border grows by one pixel on the left and top, not below 1, and is cut so
                // that it ends at least 3 pixels inside the SVG: with width 100 and xp=90, wp is
                // at most 7.
                xp = Math.max(xp - 1, 1);
                yp = Math.max(yp - 1, 1);
                wp = Math.min(svg.getWidth() - xp - 3, wp + 1);
                hp = Math.min(svg.getHeight() - yp - 3, hp + 1);

                // XOR with black against white inverts the pixels under the dashes, so the border
                // stays visible on any background.
                g.setXORMode(new Color(0x00FFFFFF));
                g.setColor(Color.BLACK);

                ((Graphics2D) g).setStroke(strokes[strokeCounter]);
                ((Graphics2D) g).setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                g.drawRect(xp, yp, wp, hp);

            }

        }

        // Restores normal painting after the XOR border so that later drawing on g is not
        // inverted.
        g.setPaintMode();
    }

    /**
     * Obtiene todos los elementos pintables
     * 
     * @param svg
     * @return
     */
    public static synchronized Vector getElements(ElementSVG svg) {

        // Same path setup and state reset as paint, but returns the tagged elements without
        // drawing; no listener is notified.
        path = svg.getURL().toString();
        path = path.substring(0, path.lastIndexOf('/') + 1);

        setInitRender(svg.getRootElement());

        return SVGManager.getElements(svg.getRootElement());
    }

    public static ElementSVG loadSVGFile(URL url) throws Exception {
        // Opens the URL and parses it; any I/O or parse failure is thrown to the caller, and the
        // stream is closed either way.
        InputStream in = url.openStream();
        try {
            return new ElementSVG(url, SVGManager.buildDocument(in));
        } finally {
            in.close();
        }
    }

    /**
     * Returns the theme_item_id of the element or of its nearest ancestor that has one, or null;
     * elementParam must not be null.
     */
    public static String getId(Element elementParam) {
        String retorno = null;

        Element e = elementParam;
        do // Busca el theme_item_id en el nodo o en sus padres
        {
            retorno = e.getAttributeValue("theme_item_id",
                    ElementSVG.NAMESPACE_MTE);

            e = e.getParentElement();

        } while (retorno == null && e != null);

        return retorno;
    }

    public static boolean isEnableIndicator() {
        return enableIndicator;
    }

    public static void setEnableIndicator(boolean enableIndicator) {
        // The public paint reads this flag after every draw to decide whether to draw the
        // selection borders.
        SVGManager.enableIndicator = enableIndicator;
    }

    /**
     * Reseteo de los eventos registrados
     */
    public static void resetManager() {
        // Replaces the listener list with a new empty Vector, detaching any group installed
        // earlier; the other static state is left unchanged.
        listEvent = new Vector();
    }
}
