/*
 * Places a window in the middle of the screen.
 */
package themeeditor.components.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

public class CenterWindow
{
	public static void Center(Window window)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}
}
