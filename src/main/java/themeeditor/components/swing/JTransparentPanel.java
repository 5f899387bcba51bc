/*
 * A panel that lets its parent's background show through.
 */
package themeeditor.components.swing;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class JTransparentPanel extends JPanel
{
	public JTransparentPanel()
	{
		this(new FlowLayout());
	}

	public JTransparentPanel(LayoutManager layout)
	{
		super(layout);
		setOpaque(false);
	}
}
