/*
 * A theme element whose look takes part in the contrast check.
 */
package themeeditor.framework;

public interface ContrastInterface
{
	public void setContrastChecked();
}
