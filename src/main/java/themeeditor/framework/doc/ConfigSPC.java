/*
 * A theme configuration that also names the phone models it is made for.
 */
package themeeditor.framework.doc;

import themeeditor.framework.doc.resources.Summary;

public class ConfigSPC extends ConfigSTC
{
	public ConfigSPC(Summary summary, FormatElement[] elements, String[] modelNames)
	{
		super(summary, elements);
		properties.setProperty("models", String.join(",", modelNames));
	}
}
