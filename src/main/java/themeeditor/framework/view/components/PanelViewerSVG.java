/*
 * Shows a linked theme's SVG previews on a black panel and keeps them in step with the theme's
 * resources and with the shared selection. linkView takes the preview array from the theme, fills
 * the combo box with preview names, writes every color, icon, image and animation resource into
 * each preview, registers for theme events, then shows preview 0 and redraws. Changes arrive from
 * the combo box, from SelectionController (resource or preview chosen elsewhere) and from theme
 * value-change events, and each path ends in setSkin and/or setPreview followed by updateDrawSVG.
 * The preview array vet and the index selected are shared by all these paths, and every public
 * method except selectedSVGPreviewChanged is synchronized on the panel. An AnimationThread started
 * by the first skin change redraws every 200 ms until unlinkView stops it.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGComponent;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.resources.Visual;

/**
 * Panel de visualizacion de preview del tema.<br>
 * Mantiene una referencia al tema para poder asi terner
 * la informacion con respecto a que preview mostrar
 */
public class PanelViewerSVG extends SVGComponent implements ThemeEventListener, ResourceSelectionListener, SVGPreviewSelectionListener {

    /**
     * Set by linkView and read by loadPreviewSVG and setSelectedResourceId; null until the first
     * link.
     */
    protected Theme theme;
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Index into vet of the preview on screen, or -1 when none has been shown since the last link
     * or unlink.
     */
    int selected = -1;
    JComboBox jComboBoxPreview;
    ElementSVG selectedElementSVG;
    /**
     * Previews of the linked theme, null while unlinked; setPreview writes each resource into
     * every entry, not only the shown one.
     */
    ElementSVG[] vet = null;
    protected AnimationThread animationThread;

    /**
     * jbInit wires the combo listener and registers with SelectionController; loadJComboBox then
     * only empties the combo because vet is still null. Any exception is printed and construction
     * still completes.
     */
    public PanelViewerSVG(JComboBox jComboBox) {
        super();
        this.jComboBoxPreview = jComboBox;
        setBackground(Color.BLACK);
        try {
            jbInit();
            loadJComboBox();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized void loadJComboBox() {
        jComboBoxPreview.setPreferredSize(new Dimension(32, 24));
        jComboBoxPreview.removeAllItems();

        // With no linked theme the combo stays empty.
        if (vet == null) {
            return;
        }
        int length = vet.length;
        for (int i = 0; i < length; i++) {
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // throwing.
            String aux = "" + vet[i].getName();
            jComboBoxPreview.addItem(aux);
            if (i == 0) {
                jComboBoxPreview.setSelectedItem(aux);
            }
        }
    }

    //Change the skin to the selected in the combo box
    synchronized void jComboBoxPreview_actionPerformed(ActionEvent e) {
        // Clears the highlighted resource before switching, so a selection made in the old preview
        // is not carried into the new one.
        if (getElementSVG() != null) {// Reseta la seleccion del preview!
            getElementSVG().setSelectedResourceId(null);
        }
        String id = (String) jComboBoxPreview.getSelectedItem();
        if (id == null) {
            return;
        }

        // If no name matches, item stays 0 and the first preview is shown; matching ignores case
        // and the first match wins.
        int item = 0;
        int length = vet.length;

        for (int i = 0; i < length; i++) {
            String aux = "" + vet[i].getName();
            if (aux.compareToIgnoreCase(id) == 0) {
                item = i;
                break;
            }
        }
        // Choosing the preview already shown does nothing; this also stops a second reload if
        // setSkin's own setSelectedIndex is reported back here as an action.
        if (selected == item) {
            return;
        }

        setSkin(item);
        updateDrawSVG();
    }

    void jbInit() throws Exception {
        this.setBorder(BorderFactory.createLineBorder(Color.black));
        jComboBoxPreview.addActionListener(new PanelViewerSVG_jComboBoxPreview_actionAdapter(this));
        setLayout(borderLayout1);
        SelectionController.getInstance().addResourceSelectionListener(this);
        SelectionController.getInstance().addSVGPreviewSelectionListener(this);
    }

    /**
     * Cambia la configuracion del preview
     */
    private void setSkin(int i) {
        // Order: the element is set on the component, then the index, then the combo, and only
        // then is SelectionController told. An out-of-range i throws at the array read before
        // anything changes, and the exception is discarded.
        try {
            if (vet != null) {
                selectedElementSVG = vet[i];
                setElementSVG(selectedElementSVG);
                this.selected = i;

                jComboBoxPreview.setSelectedIndex(i);
                // The broadcast reaches this panel too, where selectedSVGPreviewChanged sees the
                // same preview name and does nothing.
                SelectionController.getInstance().setSVGPreview(this);
                // A new thread is made only when none exists or the last one has ended, as after
                // unlinkView.
                if (animationThread == null || !animationThread.isAlive()) {
                    animationThread = new PanelViewerSVG.AnimationThread(this);
                    animationThread.start();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Carga un preview para visualizar
     */
    public synchronized void linkView(Theme theme) {
        // vet must be assigned before loadJComboBox and loadPreviewSVG, since both iterate it.
        this.theme = theme;

        vet = theme.getPreviewSvg();
        loadJComboBox();
        loadPreviewSVG();
        theme.addThemeEventListener(this);
        // Resetting to -1 means the combo handler cannot treat index 0 as already shown.
        selected = -1;
        setSkin(0);
        updateDrawSVG();
    }

    /**
     * Desvincula el modelo que estaba asociado al preview
     */
    public synchronized void unlinkView() {
        // The theme reference and the registrations with SelectionController are kept; linkView
        // registers with the theme again.
        if (theme != null)
            theme.removeThemeEventListener(this);
        vet = null;
        selected = -1;
        jComboBoxPreview.removeAllItems();
        // stopAnimation sets the stop flag and interrupts, so a thread asleep between redraws ends
        // at once.
        if (animationThread != null) {
            animationThread.stopAnimation();
            animationThread = null;
        }
    }

    /**
     * Carga todos los recursos en las imagenes que son preview, los colores y
     * las animaciones.
     */
    public synchronized final void loadPreviewSVG() {
        // Requires a linked theme and a non-null vet. Each resource kind is cast to its expected
        // type, so an element of another type throws ClassCastException out of this method.
        ThemeElement[] colors = theme.getColorResources();
        for (int i = 0; i < colors.length; i++) {
            themeeditor.framework.doc.resources.Color color =
                    (themeeditor.framework.doc.resources.Color) colors[i];
            setPreview(color.getKey(), color.getColor());
        }

        ThemeElement[] icons = theme.getIconResources();
        for (int i = 0; i < icons.length; i++) {
            Visual visual = (Visual) icons[i];
            // Visuals use their default URL when marked default and their file otherwise;
            // setPreview turns both into an image URL string.
            if (visual.isDefault()) {
                setPreview(visual.getKey(), visual.getDefaultURL());
            } else {
                setPreview(visual.getKey(), visual.getFile());
            }
        }
        ThemeElement[] images = theme.getImageResources();
        for (int i = 0; i < images.length; i++) {

            Visual visual = (Visual) images[i];
            if (visual.isDefault()) {
                setPreview(visual.getKey(), visual.getDefaultURL());
            } else {
                // Imagenes
                setPreview(visual.getKey(), visual.getFile());
            }

        }
        ThemeElement[] anims = theme.getAnimationResources();
        for (int i = 0; i < anims.length; i++) {
            Visual visual = (Visual) anims[i];
            if (visual.isDefault()) {
                setPreview(visual.getKey(), visual.getDefaultURL());
            } else {
                setPreview(visual.getKey(), visual.getFile());
            }
        }
    }

    /**
    * Implementation of the interface ResourceSelectionListener.<br>
    * Set the selected resource
    *
    * @param context
    * @param resource
    */
    public synchronized void selectedResourceChanged(Theme context, ThemeElement resource) {
        // First switches to a preview that contains the key, then highlights it, then redraws.
        // setSelectedResourceId calls back into SelectionController.setSelectedResource, which
        // returns at once because this event is still being fired on the same thread.
        setVerifyPreviewAll(resource.getKey());
        setSelectedResourceId(resource.getKey());
        updateDrawSVG();
    }

    /**
     * Selecciona el recurso indicado por el id y se lo manda como evento al
     * SelectionController
     */
    public synchronized void setSelectedResourceId(String id) {
        // With no element loaded, nothing is highlighted and nothing is broadcast.
        if (getElementSVG() != null) {
            super.setSelectedResourceId(id);
            // Informa al SelectionController
            SelectionController.getInstance().setSelectedResource(theme, id);
        }
    }

    public synchronized void themeClosed(Theme theme) { /*Do Nothing*/ }

    /**
     * Carga el valor del recurso modificado en preview
     */
    public synchronized void themeElementValueChanged(Theme context, ThemeElement resource) {
        // Cambia el valor del recurso en el preview
        try {
            // Visual is tested first; resources that are neither Visual nor the theme Color type
            // are ignored.
            if (resource instanceof Visual) {
                if (((Visual) resource).isDefault()) {
                    setPreviewUpdate(resource.getKey(), ((Visual) resource).getDefaultURL());
                } else {
                    setPreviewUpdate(resource.getKey(), ((Visual) resource).getFile());
                }
            } else
            if (resource instanceof themeeditor.framework.doc.resources.Color) {
                setPreviewUpdate(
                        resource.getKey(), ((themeeditor.framework.doc.resources.Color) resource).getColor());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public synchronized void themeReady(Theme context) { /*Do Nothing*/ }

    public synchronized void themeSaved(Theme theme) { /*Do Nothing*/ }

    /**
     * Reacts to a preview chosen in another SVGComponent: when its element name differs from the
     * one shown, the first preview with that name is shown; with no match the panel is left as it
     * is.
     */
    public void selectedSVGPreviewChanged(SVGComponent component, String[] themeItemIds) {
        if (vet != null && selected >= 0) {
            String device = component.getElementSVG().getName();
            if (!device.equals(vet[selected].getName())) {
                for (int i = 0; i < vet.length; i++) {
                    if (device.equals(vet[i].getName())) {
                        setSkin(i);
                        updateDrawSVG();
                        return;
                    }
                }
            }
        }
    }

    /**
     * @return true si el recurso se ve en el preview indicado
     */
    private boolean verifyPreviewId(ElementSVG svg, String key) {
        // A resource is visible in a preview when the preview has an element with that key.
        if (svg.getElement(key) == null) {
            return false;
        }
        return true;
    }

    /**
     * @return true si el recurso se ve en alguno de los previews
     */
    private boolean isPreviewAll(String key) {
        if (key == null) {
            return false;
        }

        // Only searches while a valid preview is shown; the shown one is tried first, then every
        // preview from the start.
        if ((selected >= 0) && (selected < vet.length)) {
            if (verifyPreviewId(vet[selected], key)) {
                return true;
            }

            int length = vet.length;
            for (int i = 0; i < length; i++) {
                if (verifyPreviewId(vet[i], key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Si el recurso modificado no esta vinculado al preview actual, selecciona
     * el primero en el que el recurso si esta presente.
     */
    private synchronized void setVerifyPreviewAll(String key) {
        if (key == null) {
            return;
        }

        if ((selected >= 0) && (selected < vet.length)) {
            if (verifyPreviewId(vet[selected], key)) {
                return;
            }
            int length = vet.length;
            for (int i = 0; i < length; i++) {
                if (verifyPreviewId(vet[i], key)) {
                    setSkin(i);
                    return;
                }
            }
        }
    }

    /**
     * Agrega el recurso en el preview y lo actualiza
     */
    public synchronized void setPreviewUpdate(String key, Object resource) {
        // The switch happens before the value is written, so the redraw shows a preview where the
        // change is visible.
        setVerifyPreviewAll(key);
        setPreview(key, resource);
        updateDrawSVG();
    }

    /**
     * Agrega el recurso al modelSVG correspondiente
     * @param key
     * @param resource
     */
    private synchronized void setPreview(String key, Object resource) {
        // Writes into every preview so that switching later still shows the new value. A failure
        // in one preview is printed and the rest are still updated; resources that are not a
        // Color, File or URL are ignored.
        int length = vet.length;
        for (int i = 0; i < length; i++) {
            try {
                if (resource instanceof java.awt.Color) {
                    vet[i].setColor(key, (Color) resource);
                } else if (resource instanceof File) {
                    vet[i].setImage(key, ((File) resource).toURL().toString());
                } else if (resource instanceof URL) {
                    vet[i].setImage(key, resource.toString());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Thread de animacion del preview
     */
    protected static class AnimationThread extends Thread {

        private PanelViewerSVG panel;
        private boolean mustStop = false;

        protected AnimationThread(PanelViewerSVG panel) {
            this.panel = panel;
        }

        public void run() {
            try {
                while (!mustStop) {
                    sleep(200);
                    try {
                        panel.updateDrawSVG();
                    } catch (Exception ex) {
                    }
                }
            } catch (InterruptedException ex1) {
            }
        }

        public void stopAnimation() {
            // The flag covers a thread that is inside updateDrawSVG when asked to stop; the
            // interrupt wakes one that is sleeping.
            mustStop = true;
            interrupt();
        }
    }
}
