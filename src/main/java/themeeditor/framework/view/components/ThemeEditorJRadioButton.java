/*
 * A radio button labelled with the localized name of a MobileGroup, in an 11-point plain font,
 * drawn without its own fill and taking its background from its parent. The group's model icons
 * are resolved into Icons on the first request and the same array is returned afterwards.
 */
package themeeditor.framework.view.components;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;

import themeeditor.Resource.Localization;
import themeeditor.ThemeEditor;
import themeeditor.framework.doc.MobileGroup;

class ThemeEditorJRadioButton extends JRadioButton {

    private MobileGroup mobileGroup;
    private Icon[] icons;

    /**
     * Creates a radio button for the given MobileGroup with a fixed 11 font size.
     * 
     * @param mobileGroup MobileGroup 
     */
    public ThemeEditorJRadioButton(MobileGroup mobileGroup) {
        super();

        this.mobileGroup = mobileGroup;
        setText(Localization.get(mobileGroup.getName()));

        // set smaller font
        setFont(getFont().deriveFont(Font.PLAIN, 11));

        // set transparent background
        setOpaque(false);
    }
    
    /**
     *
     * This method was customized because the background depends of the parent's background.
     * 
     * @return Color
     */
    public Color getBackground() {
        // Before the button is added to a parent it reports its own background.
        Color background = super.getBackground();
        if (this.getParent() != null) {
            background = this.getParent().getBackground();
        }
        return background;
    }

    /**
     * Returns the MobileGroup passed in the constructor
     * @return MobileGroup
     */
    public MobileGroup getMobileGroup() {
        return this.mobileGroup;
    }

    /**
     * Look up the icon image identified by the MobileGroup path references
     * and returns the result icons
     * 
     * @return Icon[]
     */
    public Icon[] getIcons() {
        // Loaded once; later calls return the cached array even if some entries stayed null.
        if (icons == null) {
            String[] modelIcons = mobileGroup.getModelIcons();
            icons = new Icon[modelIcons.length];
            for (int i = 0; i < modelIcons.length; i++) {
                try {
                // A null reference or an unresolved URL leaves a null slot, and a failure on one
                // icon is printed while the others still load.
                if (modelIcons[i] != null) {
                    URL url = ThemeEditor.getReferenceAsURL(modelIcons[i]);
                    if(url != null){
                        icons[i] = new ImageIcon(url);
                    }
                }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return icons;
    }

    /**
     * The description is the group's description key passed through Localization.
     */
    public String getDescription() {
        return Localization.get(mobileGroup.getDescription());
    }
}
