/*
 * Previews an application resource by the name and size of its file.
 */
package themeeditor.components.swing;

import java.awt.FontMetrics;
import java.awt.Graphics;

import themeeditor.Resource.Localization;

/**
 * Paints three centred lines over the usual panel: the word for an application, the resource's
 * file name, and its file size put into the localized size text.
 */
public class PanelPreviewerApplication extends PanelPreviewer
{
	public void paint(Graphics g)
	{
		super.paint(g);
		if (resource == null)
			return;
		g.setColor(Util.darker(getBackground(), 64));
		FontMetrics fm = g.getFontMetrics();
		String[] lines = {Localization.get("Application"), resource.getFile().getName(),
				Localization.get("PanelResource.file_size_label", new Object[] {Long.valueOf(resource.getFileSize())})};
		// The block is centred by starting y half the spare height down. The loop adds one line
		// height before each drawString, because drawString takes a baseline. For example, height
		// 100, line height 15 and three lines give y = 27 and baselines 42, 57 and 72.
		int y = (getHeight() - fm.getHeight() * lines.length) / 2;
		for (int i = 0; i < lines.length; i++)
			g.drawString(lines[i], (getWidth() - fm.stringWidth(lines[i])) / 2, y += fm.getHeight());
		paintBorder(g);
	}
}
