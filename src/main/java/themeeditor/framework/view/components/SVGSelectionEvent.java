/*
 * Listens to clicks on a preview: the last tagged shape drawn under the click point, that is the
 * topmost one, has its resource selected through SelectionController once the click pass ends. A
 * click whose topmost shape carries no theme_item_id selects nothing.
 */
package themeeditor.framework.view.components;

import org.jdom.Element;

import themeeditor.components.svg.SVGEvent;
import themeeditor.components.svg.SVGManager;
import themeeditor.framework.doc.Theme;

public class SVGSelectionEvent implements SVGEvent
{
  private final Theme theme;
  private String lastId;

  public SVGSelectionEvent(Theme theme)
  {
    this.theme = theme;
  }

  public void startClickEvent()
  {
    lastId = null;
  }

  public void notifyDrawElement(Element element, int x1, int y1, int x2, int y2)
  {
  }

  public void notifyElementAll(Element element, int x1, int y1, int x2, int y2)
  {
    lastId = SVGManager.getId(element);
  }

  public void notifyElementAllId(Element element, int x1, int y1, int x2, int y2)
  {
  }

  public void endClickEvent()
  {
    if (lastId != null)
    {
      SelectionController.getInstance().setSelectedResource(theme, lastId);
    }
  }
}
