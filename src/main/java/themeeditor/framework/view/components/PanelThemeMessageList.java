/*
 * A tab listing one kind of the theme's messages: its errors, its contrast non-conformances, or
 * the non-conformances of the preview selected in the viewer. The list follows the ErrorManager,
 * and choosing a message hands it to SelectionController.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import themeeditor.components.svg.SVGComponent;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.contrastcheck.NonConformant;

/**
 * Three instances share one tab pane, one for each kind below; a list is refilled whenever the
 * ErrorManager changes and, for the by-preview kind, whenever the selected preview changes.
 */
public class PanelThemeMessageList extends JPanel implements ChangeListener, SVGPreviewSelectionListener
{
  public static final int ERRORS = 0;
  public static final int NON_CONFORMANT = 1;
  public static final int NON_CONFORMANT_BY_PREVIEW = 2;

  private final Theme theme;
  private final int kind;
  private final JTabbedPane tabs;
  private final JList jList = new JList();
  /**
   * This stays null until the first preview selection, so until then the by-preview list is empty.
   */
  private List previewIds;

  public PanelThemeMessageList(Theme theme, int kind, JTabbedPane tabs)
  {
    super(new BorderLayout());
    this.theme = theme;
    this.kind = kind;
    this.tabs = tabs;
    jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // setListData clears the selection, which gives a null value; that case and adjusting
        // events are ignored, so no empty selection is sent on.
        if (!e.getValueIsAdjusting() && jList.getSelectedValue() != null)
        {
          SelectionController.getInstance().setSelectedThemeMessage((ThemeMessage) jList.getSelectedValue());
        }
      }
    });
    add(new JScrollPane(jList), BorderLayout.CENTER);
    theme.getErrorManager().addChangeListener(this);
    if (kind == NON_CONFORMANT_BY_PREVIEW)
    {
      SelectionController.getInstance().addSVGPreviewSelectionListener(this);
    }
    stateChanged(null);
  }

  public void stateChanged(ChangeEvent e)
  {
    // The refill is queued on the Swing event thread, so it is safe even if ErrorManager fires
    // from another thread; the messages are read when the task runs.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        jList.setListData(getMessages());
      }
    });
  }

  Vector getMessages()
  {
    if (kind == ERRORS)
    {
      return new Vector(Arrays.asList(theme.getErrorManager().getErrors()));
    }
    ThemeMessage[] messages = theme.getErrorManager().getNonConformants();
    Vector result = new Vector();
    for (int i = 0; i < messages.length; i++)
    {
      // Every non-conformant is cast to NonConformant. With preview ids [a, b], a message for the
      // pair c and b is listed, because its back key b is among the ids.
      NonConformant message = (NonConformant) messages[i];
      if (kind == NON_CONFORMANT || previewIds != null && (previewIds.contains(message.getElement().getKey()) || previewIds.contains(message.getBackElement().getKey())))
      {
        result.add(message);
      }
    }
    return result;
  }

  public void selectedSVGPreviewChanged(SVGComponent component, String[] themeItemIds)
  {
    // The new ids replace the previous set completely, and the list is then refilled.
    previewIds = Arrays.asList(themeItemIds);
    stateChanged(null);
  }

  public void bringToFront()
  {
    tabs.setSelectedComponent(this);
  }
}
