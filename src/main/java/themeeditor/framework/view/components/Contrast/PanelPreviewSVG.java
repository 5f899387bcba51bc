/*
 * One small framed preview of the contrast panel, titled with its display's name. A click inside
 * selects the resource under it, like the main viewer, while inner selection is enabled.
 */
package themeeditor.framework.view.components.Contrast;

import java.awt.BorderLayout;
import java.awt.Color;

import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGComponent;
import themeeditor.components.swing.JFramedPanel;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.view.components.SVGSelectionEvent;

public class PanelPreviewSVG extends JFramedPanel
{
  private final SVGComponent svg = new SVGComponent();
  private boolean enabledInnerSelection = true;

  public PanelPreviewSVG(Theme theme, ElementSVG elementSVG, int size)
  {
    svg.setMaxSize(size);
    svg.setElementSVG(elementSVG);
    svg.transformToMaxSize();
    svg.addListener(new SVGSelectionEvent(theme)
    {
      public void endClickEvent()
      {
        if (enabledInnerSelection)
        {
          super.endClickEvent();
        }
      }
    });
    setFrameTitle(elementSVG.getName());
    add(svg, BorderLayout.CENTER);
  }

  public void setEnabledInnerSelection(boolean enabled)
  {
    enabledInnerSelection = enabled;
  }

  public void setFrameSelected(boolean selected)
  {
    setBackground(selected ? Color.LIGHT_GRAY : null);
  }

  /** Clears the outline of the selected resource. */
  public void reset()
  {
    svg.setSelectedResourceId(null);
  }

  public void updateDrawSVG()
  {
    svg.updateDrawSVG();
  }

  public void freeResources()
  {
    svg.setElementSVG(null);
  }
}
