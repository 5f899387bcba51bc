/*
 * A panel a little lighter than the usual background.
 */
package themeeditor.components.swing;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class JLighterPanel extends JPanel
{
	public JLighterPanel()
	{
		this(new FlowLayout());
	}

	public JLighterPanel(LayoutManager layout)
	{
		super(layout);
		setBackground(getBackground().brighter());
	}
}
