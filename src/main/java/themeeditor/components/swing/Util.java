/*
 * Colour helpers of the Swing components.
 */
package themeeditor.components.swing;

import java.awt.Color;

public class Util
{
	public static Color darker(Color color)
	{
		return darker(color, 32);
	}

	/** Takes the amount off each channel, not below 0. */
	public static Color darker(Color color, int amount)
	{
		return new Color(Math.max(color.getRed() - amount, 0), Math.max(color.getGreen() - amount, 0), Math.max(color.getBlue() - amount, 0));
	}
}
