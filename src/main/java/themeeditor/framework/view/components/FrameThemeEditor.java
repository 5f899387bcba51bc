/*
 * The main window: the resource tabs on the left, the phone preview on the right, and below them
 * the contrast previews beside the message lists. The File menu opens and saves packed theme
 * files; the Edit menu searches a file for the selected resource, edits a colour and sets the
 * contrast cut-off.
 */
package themeeditor.framework.view.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import themeeditor.Resource.Localization;
import themeeditor.components.PackedFile;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.ColorScheme;
import themeeditor.framework.doc.ConfigSTC;
import themeeditor.framework.doc.MobileGroupDefinition;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.doc.ThemeElement;
import themeeditor.framework.doc.ThemeMessage;
import themeeditor.framework.doc.contrastcheck.ContrastCheck;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.view.components.panelResouceType.PanelResourceAnimation;
import themeeditor.framework.view.components.panelResouceType.PanelResourceApplication;
import themeeditor.framework.view.components.panelResouceType.PanelResourceIcones;
import themeeditor.framework.view.components.panelResouceType.PanelResourceImage;
import themeeditor.framework.view.components.panelResouceType.PanelResourceSound;
import themeeditor.framework.view.components.panelResouceType.model.PanelResource;

/**
 * It listens to the theme so that any value change reruns the contrast check, and to
 * SelectionController so that a chosen message selects its element.
 */
public class FrameThemeEditor extends JFrame implements ThemeEventListener, ThemeMessageSelectionListener
{
  private final Theme theme;
  private final JTabbedPane resourceTabs = new JTabbedPane();
  private final JTabbedPane messageTabs = new JTabbedPane();
  /**
   * The combo box built here is the viewer's preview chooser, and the constructor places it above
   * the phone preview as jComboBoxPreview.
   */
  private final PanelViewerSVG panelViewerSVG = new PanelViewerSVG(new JComboBox());
  private final PanelContrastCheck panelContrastCheck = new PanelContrastCheck(this);

  public FrameThemeEditor(Theme theme)
  {
    this.theme = theme;
    setTitle(Localization.get("FrameThemeEditor.title", new Object[] {theme.getMobileGroup().getName()}));
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    // The size of the first preview SVG sets both the viewer's preferred size and the largest size
    // each resource panel may show, so the theme needs at least one preview SVG or indexing
    // element 0 throws.
    Dimension screen = new Dimension(theme.getPreviewSvg()[0].getWidth(), theme.getPreviewSvg()[0].getHeight());

    // Every tab added to resourceTabs must be a PanelResource, because open() casts each tab to
    // that type; the first tab added here is the one selected at the end of the constructor.
    addResourceTab(new PanelResourceImage(resourceTabs), "Visual", theme.getImageResources(), screen);
    addResourceTab(new PanelResourceIcones(resourceTabs), "FrameThemeEditor.icons", theme.getIconResources(), screen);
    addResourceTab(new PanelResourceAnimation(resourceTabs), "Animation", theme.getAnimationResources(), screen);
    addResourceTab(new PanelResourceSound(resourceTabs), "Sound", theme.getSoundResources(), screen);
    addResourceTab(new PanelResourceApplication(resourceTabs), "Application", theme.getApplicationResources(), screen);

    JPanel viewer = new JPanel(new BorderLayout());
    viewer.add(panelViewerSVG.jComboBoxPreview, BorderLayout.NORTH);
    // A plain JPanel uses FlowLayout, which keeps the viewer at its preferred screen size rather
    // than stretching it to fill the centre.
    JPanel phone = new JPanel();
    phone.add(panelViewerSVG);
    viewer.add(phone, BorderLayout.CENTER);
    panelViewerSVG.linkView(theme);
    panelViewerSVG.setPreferredSize(screen);
    // A click on the main viewer selects the resource under it through SelectionController, in the
    // same way as a click on a contrast preview.
    panelViewerSVG.addListener(new SVGSelectionEvent(theme));

    // Each list registers itself with the theme's ErrorManager and refills itself on every change;
    // only the by-preview list also follows preview selection.
    PanelThemeMessageList errors = new PanelThemeMessageList(theme, PanelThemeMessageList.ERRORS, messageTabs);
    PanelThemeMessageList nonConformants = new PanelThemeMessageList(theme, PanelThemeMessageList.NON_CONFORMANT, messageTabs);
    PanelThemeMessageList byPreview = new PanelThemeMessageList(theme, PanelThemeMessageList.NON_CONFORMANT_BY_PREVIEW, messageTabs);
    messageTabs.addTab(Localization.get("FrameThemeEditor.errors"), errors);
    messageTabs.addTab(Localization.get("FrameThemeEditor.non_conformant"), nonConformants);
    messageTabs.addTab(Localization.get("FrameThemeEditor.non_conformant_by_preview"), byPreview);
    // The shared SelectionController gets the three lists and the viewer, and this frame registers
    // for message selection so that selectedThemeMessageChanged is called.
    SelectionController.getInstance().setErrorList(errors);
    SelectionController.getInstance().setNonConformantList(nonConformants);
    SelectionController.getInstance().setNonConformantByPreview(byPreview);
    SelectionController.getInstance().addThemeMessageSelectionListener(this);
    SelectionController.getInstance().setSVGPreview(panelViewerSVG);

    panelContrastCheck.linkView(theme);
    // From here on, every element value change calls themeElementValueChanged.
    theme.addThemeEventListener(this);

    JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, resourceTabs, viewer);
    JSplitPane bottom = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panelContrastCheck, messageTabs);
    // A weight of 0.5 shares extra width equally between the resource tabs and the viewer; 0.6
    // gives the top row 60% of any extra height.
    top.setResizeWeight(0.5);
    JSplitPane all = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, bottom);
    all.setResizeWeight(0.6);
    getContentPane().add(all);
    setJMenuBar(createMenuBar());
    resourceTabs.setSelectedIndex(0);
    setSize(1100, 800);
  }

  /**
   * The maximum size is set before linkView, so it is already in place when the panel receives its
   * elements.
   */
  private void addResourceTab(PanelResource panel, String titleKey, ThemeElement[] elements, Dimension previewerSize)
  {
    panel.setMaxVisualResourceDimension(previewerSize);
    resourceTabs.addTab(Localization.get(titleKey), panel);
    panel.linkView(elements);
  }

  private JMenuBar createMenuBar()
  {
    JMenuBar bar = new JMenuBar();
    JMenu file = new JMenu(Localization.get("FrameThemeEditor.file"));
    file.add(menuItem("FrameThemeEditor.open", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        open();
      }
    }));
    file.add(menuItem("FrameThemeEditor.save", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        save();
      }
    }));
    file.add(menuItem("FrameThemeEditor.exit", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The process ends at once, just as closing the window does under EXIT_ON_CLOSE.
        System.exit(0);
      }
    }));
    JMenu edit = new JMenu(Localization.get("FrameThemeEditor.edit"));
    edit.add(menuItem("FrameThemeEditor.search_file", new FrameThemeEditor_jMenuItemEdit_SearchFile_actionAdapter(this)));
    edit.add(menuItem("FrameThemeEditor.colour", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        editColour();
      }
    }));
    edit.add(menuItem("FrameThemeEditor.cutoff", new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        editContrastCuttingScore();
      }
    }));
    bar.add(file);
    bar.add(edit);
    return bar;
  }

  private JMenuItem menuItem(String key, ActionListener listener)
  {
    JMenuItem item = new JMenuItem(Localization.get(key));
    item.addActionListener(listener);
    return item;
  }

  /**
   * Nothing is changed unless the file holds both the configuration and the colour scheme.
   */
  void open()
  {
    // A cancelled file dialog returns here before anything is read.
    JFileChooser chooser = new JFileChooser();
    if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    File file = chooser.getSelectedFile();
    PackedFile packedFile = new PackedFile(file);
    ConfigSTC configSTC;
    ColorScheme colorScheme;
    // Unpacking and reading both entries share one try block, so any failure shows notATheme and
    // returns before the definition is touched.
    try
    {
      packedFile.unpack();
      configSTC = new ConfigSTC(packedFile.getFile(ConfigSTC.ENTRY));
      colorScheme = new ColorScheme(packedFile.getFile(ColorScheme.ENTRY));
    }
    catch (Exception ex)
    {
      UIUtils.showErrorMessage(this, "FrameThemeEditor.notATheme", new Object[] {file.getName()});
      return;
    }
    MobileGroupDefinition definition = theme.getMobileGroupDefinition();
    // The definition is reset first, so values missing from the new file do not carry over from
    // the old one; the configuration is applied before the colour scheme.
    definition.reset();
    definition.setValuesFrom(packedFile, configSTC);
    definition.setValuesFrom(colorScheme);
    // Each resource tab is told its list has changed, so it can show the values just loaded.
    for (int i = 0; i < resourceTabs.getTabCount(); i++)
      ((PanelResource) resourceTabs.getComponentAt(i)).notifyChangeList();
  }

  void save()
  {
    JFileChooser chooser = new JFileChooser();
    if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    File file = chooser.getSelectedFile();
    try
    {
      MobileGroupDefinition definition = theme.getMobileGroupDefinition();
      // The new colour skin is named after the chosen file and saved together with a freshly built
      // configuration; any exception is shown to the user instead of being thrown.
      definition.getNewColorSkin(new PackedFile(file), file.getName()).save(definition.getNewConfigSTC());
    }
    catch (Exception ex)
    {
      UIUtils.showErrorMessage(this, ex);
    }
  }

  void jMenuItemEdit_SearchFile_actionPerformed(ActionEvent e)
  {
    // This does nothing unless the selected tab is a resource panel with a resource selected in
    // it.
    if (resourceTabs.getSelectedComponent() instanceof PanelResource)
    {
      PanelResource panel = (PanelResource) resourceTabs.getSelectedComponent();
      if (panel.getSelectedResource() != null)
      {
        panel.jButtonSelect_actionPerformed();
      }
    }
  }

  void editColour()
  {
    // The colour resources are offered as choices with none preselected, and each is shown by its
    // localized key; cancelling returns null.
    Color color = (Color) JOptionPane.showInputDialog(this, Localization.get("FrameThemeEditor.colour"), Localization.get("FrameThemeEditor.colour"),
        JOptionPane.PLAIN_MESSAGE, null, theme.getColorResources(), null);
    if (color == null)
      return;
    // The chooser opens on the current colour, and a cancelled chooser returns null, which leaves
    // the colour unchanged.
    java.awt.Color chosen = JColorChooser.showDialog(this, color.toString(), color.getColor());
    if (chosen != null)
      color.set(chosen);
  }

  void editContrastCuttingScore()
  {
    // The text field starts with the current cut-off; the answer is parsed as a double, so "0.5"
    // gives 0.5.
    Object score = JOptionPane.showInputDialog(this, Localization.get("FrameThemeEditor.cutoff"), Localization.get("FrameThemeEditor.cutoff"),
        JOptionPane.PLAIN_MESSAGE, null, null, Double.valueOf(ContrastCheck.getContrastCuttingScore()));
    if (score == null)
      return;
    try
    {
      ContrastCheck.setContrastCuttingScore(Double.parseDouble(score.toString()));
      panelContrastCheck.runContrastCheck();
    }
    catch (NumberFormatException ex)
    {
      // For input such as "abc", parseDouble throws first, so the cut-off stays as it was and the
      // check is not run again.
      UIUtils.showErrorMessage(this, ex);
    }
  }

  /**
   * Every change reruns the full check and redraws the previews, whichever element changed.
   */
  public void themeElementValueChanged(Theme context, ThemeElement element)
  {
    panelContrastCheck.runContrastCheck();
    panelContrastCheck.updatePreviews();
  }

  public void selectedThemeMessageChanged(Theme context, ThemeMessage message)
  {
    // A null message, sent when the selection is cleared, selects nothing.
    if (message != null)
      SelectionController.getInstance().setSelectedResource(message.getElement());
  }
}
