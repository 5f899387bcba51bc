/*
 * A panel inside a titled frame; its content is laid out with a BorderLayout.
 */
package themeeditor.components.swing;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class JFramedPanel extends JPanel
{
	private final TitledBorder border = BorderFactory.createTitledBorder("");

	public JFramedPanel()
	{
		super(new BorderLayout());
		setBorder(border);
	}

	public void setFrameTitle(String title)
	{
		border.setTitle(title);
		repaint();
	}

	public int getFrameTitleHeight()
	{
		return getFontMetrics(getFont()).getHeight() + getInsets().bottom;
	}
}
