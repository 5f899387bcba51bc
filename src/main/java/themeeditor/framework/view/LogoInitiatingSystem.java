/*
 * Borderless splash window that shows the application logo with the localized version text drawn
 * over it. Constructing it loads the image, sizes and centres the window and shows it at once, and
 * closeLogoSystem disposes it.
 */
package themeeditor.framework.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

import themeeditor.Resource.Localization;
import themeeditor.Resource.Resource;
import themeeditor.components.util.CenterWindow;

public class LogoInitiatingSystem extends JWindow
{
    boolean packFrame = false;
    Image img;

    public LogoInitiatingSystem() {
        loadLogo();
    }

    public void closeLogoSystem() {
        dispose();
    }

    public void loadLogo() {
        loadImage();

        setSize(450,240);

        //Center the window
        CenterWindow.Center(this);

        setVisible(true);
        
    }
public void loadImage(){
	     
	
    	img= new ImageIcon(Resource.imageIconLogo.getImage()).getImage();

        img.getWidth(null);
        img.getHeight(null);

}

    /**
     * Each paint resizes the window to the logo's own size, replacing the 450x240 set in loadLogo.
     * The version is drawn in bold at (35,52) over the image, and any exception while drawing is
     * ignored.
     */
    public void paint(Graphics g) {
        setSize(Resource.imageIconLogo.getImage().getWidth(this), Resource.imageIconLogo.getImage().getHeight(this));

        try {
            g.setColor(new Color(0xae, 0xe2, 0xd5));
            Font font = g.getFont();

            g.setFont(new Font(font.getName(), (Font.BOLD), font.getSize()));
			String Version=Localization.get("Version")+" "+Localization.getAppVersion();
			
            g.drawImage(img, 0, 0, this);
            g.drawString(Version, 35, 52);
        }

        catch (Exception e) {
        }
    }

}
