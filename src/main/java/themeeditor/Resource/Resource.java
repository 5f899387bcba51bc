/*
 * Images the program shows on its own, loaded from the class path.
 */
package themeeditor.Resource;

import javax.swing.ImageIcon;

public class Resource
{
	public static ImageIcon imageIconLogo = new ImageIcon(Resource.class.getResource("logo.png"));
}
