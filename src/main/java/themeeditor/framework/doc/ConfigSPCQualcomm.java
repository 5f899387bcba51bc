/*
 * The model-naming theme configuration of the qualcomm family.
 */
package themeeditor.framework.doc;

import themeeditor.framework.doc.resources.Summary;

public class ConfigSPCQualcomm extends ConfigSPC
{
	public ConfigSPCQualcomm(Summary summary, FormatElement[] elements, String[] modelNames)
	{
		super(summary, elements, modelNames);
	}
}
