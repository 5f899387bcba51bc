/*
 * A theme for one mobile group: the group's definition loaded into theme elements, set to their
 * defaults, with one preview SVG per display of the group. Value changes of its elements are
 * checked and passed on to the theme's listeners once the theme is built.
 */
package themeeditor.framework.doc;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import themeeditor.ThemeEditor;
import themeeditor.components.svg.ElementSVG;
import themeeditor.components.svg.SVGManager;
import themeeditor.framework.ThemeEventListener;
import themeeditor.framework.doc.contrastcheck.ContrastCheck;
import themeeditor.framework.doc.resources.Animation;
import themeeditor.framework.doc.resources.Application;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Sound;
import themeeditor.framework.doc.resources.Visual;

/**
 * The order of building matters: the definition creates the elements, and FormatElement's
 * constructor asks this theme for its error manager. Reports of value changes are ignored until
 * ready is set.
 */
public class Theme
{
	private final MobileGroup mobileGroup;
	private final ErrorManager errorManager = new ErrorManager();
	private final Vector listeners = new Vector();
	private final MobileGroupDefinition definition;
	private ElementSVG[] previewSvg;
	private boolean ready;

	public Theme(MobileGroup mobileGroup) throws Exception
	{
		this.mobileGroup = mobileGroup;
		definition = new MobileGroupDefinition(ThemeEditor.getReferenceAsURL(mobileGroup.getDefinition()).openStream(), mobileGroup, this);
		// Resetting fires a value change for each element. These changes are dropped here because
		// ready is still false, so no element is checked and no listener is told while the theme
		// is being built.
		definition.reset();
		ready = true;
		// Once ready is set, every format element is checked once. This is the same isCorrect call
		// that each later value change triggers.
		FormatElement[] elements = getResources();
		for (int i = 0; i < elements.length; i++)
			elements[i].isCorrect();
	}

	public MobileGroup getMobileGroup()
	{
		return mobileGroup;
	}

	public MobileGroupDefinition getMobileGroupDefinition()
	{
		return definition;
	}

	public ThemeElement getThemeElement(String key)
	{
		return definition.getThemeElement(key);
	}

	/** @return the format element of the key, or null */
	public FormatElement getResource(String key)
	{
		ThemeElement element = getThemeElement(key);
		// A key whose element is not a FormatElement gives null, as a missing element does.
		return element instanceof FormatElement ? (FormatElement) element : null;
	}

	public FormatElement[] getResources()
	{
		return definition.getFormatElements();
	}

	public ThemeElement[] getColorResources()
	{
		return definition.getThemeElements(Color.class);
	}

	public ThemeElement[] getIconResources()
	{
		return getVisualResources("icons");
	}

	public ThemeElement[] getImageResources()
	{
		return getVisualResources("images");
	}

	private ThemeElement[] getVisualResources(String category)
	{
		// Visuals are split by their exact category text, so a visual whose category is neither
		// "icons" nor "images" appears in neither list.
		ThemeElement[] visuals = definition.getThemeElements(Visual.class);
		List list = new ArrayList();
		for (int i = 0; i < visuals.length; i++)
			if (category.equals(((Visual) visuals[i]).getCategory()))
				list.add(visuals[i]);
		return (ThemeElement[]) list.toArray(new ThemeElement[0]);
	}

	public ThemeElement[] getAnimationResources()
	{
		return definition.getThemeElements(Animation.class);
	}

	public ThemeElement[] getSoundResources()
	{
		return definition.getThemeElements(Sound.class);
	}

	public ThemeElement[] getApplicationResources()
	{
		return definition.getThemeElements(Application.class);
	}

	public synchronized ElementSVG[] getPreviewSvg()
	{
		// Each display's SVG is loaded on the first call and named after its display. Later calls
		// return the same array.
		if (previewSvg == null) {
			MobileDisplay[] displays = mobileGroup.getDisplays();
			previewSvg = new ElementSVG[displays.length];
			for (int i = 0; i < displays.length; i++) {
				try {
					previewSvg[i] = SVGManager.loadSVGFile(displays[i].getURL());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				previewSvg[i].setName(displays[i].getName());
			}
		}
		return previewSvg;
	}

	public ErrorManager getErrorManager()
	{
		return errorManager;
	}

	/** Runs off the event thread; the cut-off stored by the user applies. */
	public double checkContrast()
	{
		ContrastCheck.getContrastCuttingScore();
		return new ContrastCheck().check(this);
	}

	public void addThemeEventListener(ThemeEventListener listener)
	{
		// A listener added twice is kept once, so it hears each change only once.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeThemeEventListener(ThemeEventListener listener)
	{
		listeners.remove(listener);
	}

	void fireThemeElementValueChanged(FormatElement element)
	{
		if (!ready)
			return;
		// The element is checked before any listener is told, so the error manager is current when
		// listeners react.
		element.isCorrect();
		// The listeners are copied to an array first, so a listener can add or remove listeners
		// during the notification without disturbing this loop.
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++)
			((ThemeEventListener) all[i]).themeElementValueChanged(this, element);
	}
}
