/*
 * Keeps a theme's messages: the errors its elements report when they are checked, and the
 * contrast non-conformances. Change listeners hear of every change.
 */
package themeeditor.framework.doc;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import themeeditor.framework.doc.contrastcheck.NonConformant;

public class ErrorManager
{
	private final Vector errors = new Vector();
	private final Vector nonConformants = new Vector();
	private final Vector listeners = new Vector();

	public synchronized void ok(FormatElement element)
	{
		boolean changed = false;
		for (Iterator it = errors.iterator(); it.hasNext();)
			if (((ThemeMessage) it.next()).getElement() == element) {
				it.remove();
				changed = true;
			}
		if (changed)
			fireChanged();
	}

	public synchronized void bad(FormatElement element, String key, Object[] params)
	{
		ThemeMessage message = new ThemeMessage(element, key, params);
		if (!errors.contains(message)) {
			errors.add(message);
			fireChanged();
		}
	}

	/** A pair already listed is replaced, so its score is the newest one. */
	public synchronized void addNonConformant(NonConformant nonConformant)
	{
		nonConformants.remove(nonConformant);
		nonConformants.add(nonConformant);
		fireChanged();
	}

	public synchronized void removeNonConformant(NonConformant nonConformant)
	{
		if (nonConformants.remove(nonConformant))
			fireChanged();
	}

	public synchronized ThemeMessage[] getErrors()
	{
		return (ThemeMessage[]) errors.toArray(new ThemeMessage[0]);
	}

	public synchronized ThemeMessage[] getNonConformants()
	{
		return (ThemeMessage[]) nonConformants.toArray(new ThemeMessage[0]);
	}

	public void addChangeListener(ChangeListener listener)
	{
		listeners.add(listener);
	}

	private void fireChanged()
	{
		for (int i = 0; i < listeners.size(); i++)
			((ChangeListener) listeners.get(i)).stateChanged(new ChangeEvent(this));
	}
}
