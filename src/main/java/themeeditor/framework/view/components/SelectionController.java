/*
 * Process-wide hub that records the current theme, resource, message, message filter and SVG
 * preview, and broadcasts each change to its own listener list. Each setter stores the new value
 * and then calls the listeners of that kind in registration order; an exception from one listener
 * is printed and the rest still run. A per-thread marker for each event kind makes a setter return
 * at once when it is called again on the same thread while that event is being fired, so listeners
 * that echo a selection back cannot recurse. It also holds three message list panels and brings
 * them to the front on request. Registration, the setters, the getters and the firing methods are
 * synchronized on the single instance.
 */
package themeeditor.framework.view.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGComponent;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeMessage;

/**
 * Controlador de seleccion del ThemeEditor.<br>
 * Su responsabilidad es notificar a los listeners en caso de
 * que alguien esté interesado en que se dispare un evento determinado,
 * entre otros, selección de recurso, selección de ThemeMessage, etc.
 */
public class SelectionController {

    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final SelectionController instance = new SelectionController();
    /**
     * Each marker is non-null only while its event is being fired on the current thread.
     * Synchronization is reentrant for that thread, so these markers, not the lock, stop
     * recursion.
     */
    private ThreadLocal firingEventThemeElementChange = new ThreadLocal();
    private ThreadLocal firingEventThemeMessageChange = new ThreadLocal();
    private ThreadLocal firingEventThemeMessageFilterChange = new ThreadLocal();
    private ThreadLocal firingEventSVGPreviewChange = new ThreadLocal();
    /**
     * Registration order is kept, and the add methods reject a listener already present by equals.
     */
    private List resouceSelectionListeners = new ArrayList();
    private List themeMessageSelectionListeners = new ArrayList();
    private List themeMessageFilterListeners = new ArrayList();
    private List svgPreviewListeners = new ArrayList();
    /**
     * Last values set, returned by the getters; theme is updated by the resource, message and
     * filter setters.
     */
    private ThemeElement themeElement;
    private ThemeMessage themeMessage;
    private String[] themeMessageFilters;
    private SVGComponent svgComponent;
    private Theme theme;
    /**
     * Set from outside and null until then; the show methods do nothing while their panel is null.
     */
    private PanelThemeMessageList nonConformantByPreview;
    private PanelThemeMessageList nonConformantList;
    private PanelThemeMessageList errorList;

    /**
     * singleton
     */
    public static SelectionController getInstance() {
        return instance;
    }

    /**
     * Añade un ResourceSelectionListener. En caso de que la referencia
     * ya exista, no la añade
     * @param resourceSelectionListener ResourceSelectionListener
     */
    public synchronized void addResourceSelectionListener(ResourceSelectionListener resourceSelectionListener) {
        if (!resouceSelectionListeners.contains(resourceSelectionListener)) {
            resouceSelectionListeners.add(resourceSelectionListener);
        }
    }

    /**
     * Remueve el ResourceSelectionListener de la lista de listeners
     * @param resourceSelectionListener ResourceSelectionListener
     */
    public synchronized void removeResourceSelectionListener(ResourceSelectionListener resourceSelectionListener) {
        resouceSelectionListeners.remove(resourceSelectionListener);
    }

    /**
     * Añade un ThemeMessageSelectionListener. En caso de que la referencia
     * ya exista, no la añade
     * @param listener ThemeMessageSelectionListener
     */
    public synchronized void addThemeMessageSelectionListener(ThemeMessageSelectionListener listener) {
        if (!themeMessageSelectionListeners.contains(listener)) {
            themeMessageSelectionListeners.add(listener);
        }
    }

    /**
     * Remueve el ThemeMessageSelectionListener de la lista de listeners
     * @param listener ThemeMessageSelectionListener
     */
    public synchronized void removeThemeMessageSelectionListener(ThemeMessageSelectionListener listener) {
        themeMessageSelectionListeners.remove(listener);
    }

    /**
     * Añade un ThemeMessageFilterListener. En caso de que la referencia
     * ya exista, no la añade
     * @param listener ThemeMessageFilterListener
     */
    public synchronized void addThemeMessageFilterListener(ThemeMessageFilterListener listener) {
        if (!themeMessageFilterListeners.contains(listener)) {
            themeMessageFilterListeners.add(listener);
        }
    }

    /**
     * Remueve el ThemeMessageFilterListener de la lista de listeners
     * @param listener ThemeMessageFilterListener
     */
    public synchronized void removeThemeMessageFilterListener(ThemeMessageFilterListener listener) {
        themeMessageFilterListeners.remove(listener);
    }

    /**
     * Añade un SVGPreviewSelectionListener. En caso de que la referencia
     * ya exista, no la añade
     * @param listener SVGPreviewSelectionListener
     */
    public synchronized void addSVGPreviewSelectionListener(SVGPreviewSelectionListener listener) {
        if (!svgPreviewListeners.contains(listener)) {
            svgPreviewListeners.add(listener);
        }
    }

    /**
     * Remueve el SVGPreviewSelectionListener de la lista de listeners
     * @param listener SVGPreviewSelectionListener
     */
    public synchronized void removeSVGPreviewSelectionListener(SVGPreviewSelectionListener listener) {
        svgPreviewListeners.remove(listener);
    }

    /**
     * Define que lista de mensajes es la de "Non conformant"
     */
    public void setNonConformantList(PanelThemeMessageList list) {
        this.nonConformantList = list;
    }

    /**
     * Define que lista de mensajes es la de "Errors"
     */
    public void setErrorList(PanelThemeMessageList errorList) {
        this.errorList = errorList;
    }

    /**
     * Define que lista de mensajes es la de "Non conformant by preview"
     */
    public void setNonConformantByPreview(PanelThemeMessageList list) {
        this.nonConformantByPreview = list;
    }

    /** Hace visible la lista de mensajes no conformantes por preview */
    public void showNonConformantByPreview(){
        if (nonConformantByPreview != null){
            nonConformantByPreview.bringToFront();
        }
    }
    
    /** Hace visible la lista de mensajes no conformantes */
    public void showNonConformantList(){
        if (nonConformantList != null){
            nonConformantList.bringToFront();
        }
    }
    
    /** Hace visible la lista de errores */
    public void showErrorList(){
        if (errorList != null){
            errorList.bringToFront();
        }
    }
    
    /**
     * Selecciona el recurso representado por el themeElementId en
     * el tema theme
     * @param theme Theme
     * @param themeElementId String
     */
    public synchronized void setSelectedResource(Theme theme, String themeElementId) {
        // A key the theme does not resolve gives null, which the next method ignores.
        setSelectedResource(theme.getThemeElement(themeElementId));
    }

    /**
     * Selecciona el recurso themeElement
     * @param themeElement ThemeElement
     */
    public synchronized void setSelectedResource(ThemeElement themeElement) {
        // A null element is ignored and the previous selection is kept.
        if (themeElement != null) {
            // Example: PanelViewerSVG.selectedResourceChanged calls setSelectedResourceId, which
            // calls back here on the same thread; the marker is set, so it returns without firing
            // a second round.
            if (firingEventThemeElementChange.get() != null) {
                return;
            }
            firingEventThemeElementChange.set(new Object());
            theme = themeElement.getTheme();
            this.themeElement = themeElement;
            fireEventSelectedResourceChanged(theme, themeElement);
            firingEventThemeElementChange.set(null);
        }
    }

    /**
     * Selecciona un mensaje
     * @param message ThemeMessage
     */
    public synchronized void setSelectedThemeMessage(ThemeMessage message) {
        // Unlike resources, a null message is accepted: the stored theme stays, the stored message
        // is cleared, and listeners are told with null.
        if (firingEventThemeMessageChange.get() != null) {
            return;
        }
        firingEventThemeMessageChange.set(new Object());
        if (message != null) {
            theme = message.getElement().getTheme();
        }
        this.themeMessage = message;
        fireEventSelectedThemeMessageChanged(theme, message);
        firingEventThemeMessageChange.set(null);
    }

    /**
     * Define un filtro de mensajes
     * @param theme Theme
     * @param filters String[]
     */
    public synchronized void setThemeMessageFilter(Theme theme, String[] filters) {
        // Stores both the theme and the filters, then notifies filter listeners with the same
        // values.
        if (firingEventThemeMessageFilterChange.get() != null) {
            return;
        }
        firingEventThemeMessageFilterChange.set(new Object());
        this.theme = theme;
        this.themeMessageFilters = filters;
        fireEventThemeMessageFilterChanged(theme, filters);
        firingEventThemeMessageFilterChange.set(null);
    }

     /**
     * Seleccionar un componente de preview
     * @param component SVGComponent
     */
    public synchronized void setSVGPreview(SVGComponent component) {
        // A null component is ignored. The ids are collected before the marker is set, so a
        // failure while reading them leaves nothing stored and fires nothing.
        if (component != null) {
            if (firingEventSVGPreviewChange.get() != null) {
                return;
            }
            Element[] elementSVG = component.getElementSVG().getElements();
            String[] themeItemIds = new String[elementSVG.length];
            for (int i = 0; i < elementSVG.length; i++) {
                // Each element's theme_item_id attribute is read in the editor namespace and
                // gathered into one id list per preview.
                themeItemIds[i] = elementSVG[i].getAttribute("theme_item_id", ElementSVG.NAMESPACE_MTE).getValue();
            }
            // Listeners receive the ids in natural String order, not document order.
            Arrays.sort(themeItemIds);
            firingEventSVGPreviewChange.set(new Object());
            this.svgComponent = component;
            fireEventSelectedSVGPreviewChanged(component, themeItemIds);
            firingEventSVGPreviewChange.set(null);
        }
    }

    /**
     * @return Theme
     */
    public synchronized Theme getSelectedTheme() {
        return theme;
    }

    /**
     * @return ThemeElement
     */
    public synchronized ThemeElement getSelectedThemeElement() {
        return themeElement;
    }

    /**
     * @return ThemeMessage
     */
    public synchronized ThemeMessage getSelectedThemeMessage() {
        return themeMessage;
    }

    /**
     * @return String[]
     */
    public synchronized String[] getSelectedThemeMessageFilter() {
        return themeMessageFilters;
    }

    /**
     * Retorna SVGComponent.
     * @return SVGComponent
     */
    public synchronized SVGComponent getSelectedSVGPreview() {
        return this.svgComponent;
    }
    
    /**
     * Notificacion de la seleccion de un recurso a todos los
     * listener interesados
     * @param theme Theme
     * @param themeElement ThemeElement
     */
    private synchronized void fireEventSelectedResourceChanged(Theme theme, ThemeElement themeElement) {
        // Each listener is called inside its own try so that one failure does not keep the others
        // from being notified; the loops walk a copy, so a listener may add or remove listeners.
        for (Iterator iterator = new ArrayList(resouceSelectionListeners).iterator(); iterator.hasNext();) {
            ResourceSelectionListener listener = (ResourceSelectionListener) iterator.next();
            try {
                listener.selectedResourceChanged(theme, themeElement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notificacion de la seleccion de un mensaje a todos los
     * listener interesados
     * @param theme Theme
     * @param message ThemeMessage
     */
    private synchronized void fireEventSelectedThemeMessageChanged(Theme theme, ThemeMessage message) {
        for (Iterator iterator = new ArrayList(themeMessageSelectionListeners).iterator(); iterator.hasNext();) {
            ThemeMessageSelectionListener listener = (ThemeMessageSelectionListener) iterator.next();
            try {
                listener.selectedThemeMessageChanged(theme, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notificacion del cambio del filtro de mensajes a todos los
     * listener interesados
     * @param theme Theme
     * @param filters String[]
     */
    private synchronized void fireEventThemeMessageFilterChanged(Theme theme, String[] filters) {
        for (Iterator iterator = new ArrayList(themeMessageFilterListeners).iterator(); iterator.hasNext();) {
            ThemeMessageFilterListener listener = (ThemeMessageFilterListener) iterator.next();
            try {
                listener.themeMessageKeyFilterChanged(theme, filters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notificacion de la seleccion del componente SVGComponent a todos los
     * listener interesados
     * @param component SVGComponent
     * @param themeItemIds String[]
     */
    private synchronized void fireEventSelectedSVGPreviewChanged(SVGComponent component, String[] themeItemIds) {
        for (Iterator iterator = new ArrayList(svgPreviewListeners).iterator(); iterator.hasNext();) {
            SVGPreviewSelectionListener listener = (SVGPreviewSelectionListener) iterator.next();
            try {
                listener.selectedSVGPreviewChanged(component, themeItemIds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
