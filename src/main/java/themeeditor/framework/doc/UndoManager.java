/*
 * Records each change of a theme element value as (element, old value, new value).
 */
package themeeditor.framework.doc;

import java.util.Stack;

public class UndoManager
{
	private static final UndoManager instance = new UndoManager();
	private final Stack events = new Stack();

	public static UndoManager getInstance()
	{
		return instance;
	}

	public synchronized void recordEvent(ThemeElement element, Object oldValue, Object newValue)
	{
		events.push(new Object[] {element, oldValue, newValue});
	}
}
