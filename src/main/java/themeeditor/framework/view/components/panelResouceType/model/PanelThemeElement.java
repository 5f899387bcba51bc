/*
 * Base of the resource tabs: a framed area with the list of the tab's theme elements (and, where
 * hasToShowByThemePreview allows, a second list holding only the elements of the shown preview)
 * beside the selection area that subclasses fill. Choosing in a list selects the element through
 * SelectionController; a selection made elsewhere is shown here and brings this tab forward.
 */
package themeeditor.framework.view.components.panelResouceType.model;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import themeeditor.Resource.Localization;
import themeeditor.Resource.LocalizationEventListener;
import themeeditor.components.svg.SVGComponent;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.view.components.ResourceSelectionListener;
import themeeditor.framework.view.components.SVGPreviewSelectionListener;
import themeeditor.framework.view.components.SelectionController;

public abstract class PanelThemeElement extends JPanel implements LocalizationEventListener, ResourceSelectionListener, SVGPreviewSelectionListener
{
  /**
   * The tabbed pane that holds this panel; selectedResourceChanged brings this panel forward in
   * it, so this panel must be one of its tabs.
   */
  protected JTabbedPane tabs;
  /**
   * Neither list is created here; initJThemeElementList must set both before jbInit runs, because
   * jbInit adds listeners to both even when the preview tab is not shown.
   */
  protected JList jThemeElementList;
  protected JList jThemeElementListPreview;
  protected JFramedPanel listsFramePanel = new JFramedPanel();
  protected JPanel themeElementSelectPanel = new JPanel();
  private JTabbedPane listsTabs = new JTabbedPane();
  /**
   * Starts empty rather than null, so selection and preview events that arrive before linkView
   * find nothing instead of failing.
   */
  private ThemeElement[] themeElements = new ThemeElement[0];
  /**
   * Holds the element last passed to SelectionController; it stays null until the first selection.
   */
  private ThemeElement selectedThemeElement;

  /**
   * initJThemeElementList runs inside this constructor, before the subclass's own field
   * initializers. jbInit is not called here, so the subclass has to call it.
   */
  public PanelThemeElement(JTabbedPane newCleanStateNotifierRef)
  {
    tabs = newCleanStateNotifierRef;
    initJThemeElementList();
  }

  public abstract void initJThemeElementList();
  public abstract void notifyChangeList();
  public abstract void notifyFocusGained();
  public abstract void notifyMousePressedList();
  public abstract void notifyStarted();

  /**
   * A subclass returns false to leave out the second list tab; currentLocaleChanged then titles
   * tab 0 only.
   */
  protected boolean hasToShowByThemePreview()
  {
    return true;
  }

  /**
   * The tabs are added with empty titles and named at the end by currentLocaleChanged.
   * Registration with SelectionController and Localization comes last, so no event reaches a
   * half-built panel.
   */
  protected void jbInit() throws Exception
  {
    setLayout(new BorderLayout());
    listsTabs.addTab("", new JScrollPane(jThemeElementList));
    if (hasToShowByThemePreview())
    {
      listsTabs.addTab("", new JScrollPane(jThemeElementListPreview));
    }
    listsFramePanel.add(listsTabs, BorderLayout.CENTER);
    themeElementSelectPanel.setBorder(BorderFactory.createEmptyBorder(0, 6, 6, 6));
    add(listsFramePanel, BorderLayout.CENTER);
    add(themeElementSelectPanel, BorderLayout.EAST);

    // The preview list is wired up even when its tab was not added.
    JList[] lists = {jThemeElementList, jThemeElementListPreview};
    for (int i = 0; i < lists.length; i++)
    {
      final JList list = lists[i];
      list.addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e)
        {
          // Adjusting events are skipped, and so is a null value, which arrives when the selection
          // is cleared, for example by setListData.
          if (!e.getValueIsAdjusting() && list.getSelectedValue() != null)
          {
            selectThemeElement((ThemeElement) list.getSelectedValue());
          }
        }
      });
      list.addFocusListener(new FocusAdapter()
      {
        public void focusGained(FocusEvent e)
        {
          notifyFocusGained();
        }
      });
      list.addMouseListener(new MouseAdapter()
      {
        public void mousePressed(MouseEvent e)
        {
          notifyMousePressedList();
        }
      });
    }
    SelectionController.getInstance().addResourceSelectionListener(this);
    SelectionController.getInstance().addSVGPreviewSelectionListener(this);
    Localization.addEventListener(this);
    currentLocaleChanged();
  }

  /**
   * Both lists get every element; the preview list stays unfiltered until a preview selection
   * narrows it. notifyStarted runs before index 0 is selected, so the subclass is ready when that
   * selection reaches notifyChangeList through selectThemeElement.
   */
  public void linkView(ThemeElement[] elements)
  {
    themeElements = elements;
    jThemeElementList.setListData(elements);
    jThemeElementListPreview.setListData(elements);
    notifyStarted();
    if (elements.length > 0)
    {
      jThemeElementList.setSelectedIndex(0);
    }
  }

  /**
   * The field is set before the controller is told. When the controller calls back into
   * selectedResourceChanged with the same element, this guard returns at once and no loop forms.
   */
  private void selectThemeElement(ThemeElement element)
  {
    if (element != selectedThemeElement)
    {
      selectedThemeElement = element;
      SelectionController.getInstance().setSelectedResource(element);
      notifyChangeList();
    }
  }

  public ThemeElement getSelectedThemeElement()
  {
    return selectedThemeElement;
  }

  public void updateResourceSelected()
  {
    jThemeElementList.repaint();
    jThemeElementListPreview.repaint();
  }

  /**
   * Resources that are not in this tab's elements are ignored. setSelectedValue fires the list
   * listener with the same element, which the guard in selectThemeElement then passes over.
   */
  public void selectedResourceChanged(Theme context, ThemeElement resource)
  {
    if (Arrays.asList(themeElements).contains(resource))
    {
      selectThemeElement(resource);
      jThemeElementList.setSelectedValue(resource, true);
      tabs.setSelectedComponent(this);
    }
  }

  /**
   * binarySearch needs themeItemIds sorted in natural String order. Matches keep the order of
   * themeElements: with ids {"a","c"} and element keys c, b, a, the list shows c, a.
   */
  public void selectedSVGPreviewChanged(SVGComponent component, String[] themeItemIds)
  {
    Vector inPreview = new Vector();
    for (int i = 0; i < themeElements.length; i++)
    {
      if (Arrays.binarySearch(themeItemIds, themeElements[i].getKey()) >= 0)
      {
        inPreview.add(themeElements[i]);
      }
    }
    jThemeElementListPreview.setListData(inPreview);
  }

  /**
   * Index 1 gets a title only when hasToShowByThemePreview added the second tab.
   */
  public void currentLocaleChanged()
  {
    listsFramePanel.setFrameTitle(Localization.get("PanelThemeElement.frame_title"));
    listsTabs.setTitleAt(0, Localization.get("PanelThemeElement.all"));
    if (listsTabs.getTabCount() > 1)
    {
      listsTabs.setTitleAt(1, Localization.get("PanelThemeElement.in_preview"));
    }
  }
}
