/*
 * A theme element that holds a value with a default read from its XML node. Every change of the
 * value is reported to the theme, which checks the element and tells its listeners. An empty
 * element counts as default, since the phone then keeps its own default.
 */
package themeeditor.framework.doc;

import org.jdom.Element;

public abstract class FormatElement extends ThemeElement
{
	protected Object value;
	protected Object defaultValue;
	protected boolean mandatory;
	protected ErrorManager warningInterface;
	protected boolean changedSinceLastCorrect = true;
	private boolean visible = true;
	private boolean mapped;
	private String category;

	public FormatElement(Element element, Theme theme)
	{
		super(element, theme);
		mandatory = "true".equals(element.getAttributeValue("mandatory"));
		category = element.getAttributeValue("category");
		warningInterface = theme.getErrorManager();
		readValues(element);
	}

	protected void readValues(Element element)
	{
		defaultValue = element.getChildTextTrim("default_value");
		value = defaultValue;
	}

	public void set(Object value)
	{
		Object old = this.value;
		setWithoutUndo(value);
		UndoManager.getInstance().recordEvent(this, old, this.value);
	}

	public void setWithoutUndo(Object value)
	{
		this.value = value;
		changed();
	}

	public void clearWithoutUndo()
	{
		value = null;
		changed();
	}

	public void reset()
	{
		value = defaultValue;
		changed();
	}

	private void changed()
	{
		changedSinceLastCorrect = true;
		getTheme().fireThemeElementValueChanged(this);
	}

	public boolean isCorrect()
	{
		return !(mandatory && isEmpty());
	}

	public boolean isMandatory()
	{
		return mandatory;
	}

	public boolean isEmpty()
	{
		return getAsString().length() == 0;
	}

	public boolean isDefault()
	{
		return isEmpty() || value.equals(defaultValue);
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public void setMapped(boolean mapped)
	{
		this.mapped = mapped;
	}

	public String getCategory()
	{
		return category;
	}

	public String getAsString()
	{
		return value == null ? "" : value.toString();
	}
}
