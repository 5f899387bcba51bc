/*
 * The configuration of a theme file: the value of each summary field, setting and resource by
 * key, kept as a plain properties text. A resource's value is the name of its file inside the
 * theme file, or empty when it keeps its default.
 */
package themeeditor.framework.doc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import themeeditor.framework.doc.resources.Setting;
import themeeditor.framework.doc.resources.Summary;
import themeeditor.framework.doc.resources.SummaryField;

public class ConfigSTC
{
	/** Name of the configuration inside a theme file. */
	public static final String ENTRY = "theme.stc";
	protected final Properties properties = new Properties();

	public ConfigSTC(File file) throws IOException
	{
		InputStream in = new FileInputStream(file);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	}

	public ConfigSTC(Summary summary, FormatElement[] elements)
	{
		SummaryField[] fields = summary.getFields();
		for (int i = 0; i < fields.length; i++)
			properties.setProperty("summary." + fields[i].getKey(), fields[i].getAsString());
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] instanceof Setting)
				properties.setProperty("setting." + elements[i].getKey(), elements[i].getAsString());
			else if (elements[i] instanceof Resource) {
				Resource resource = (Resource) elements[i];
				properties.setProperty("resource." + resource.getKey(), resource.isDefault() ? "" : resource.getSuggestedFileName());
			}
		}
	}

	public String summaryValue(String key)
	{
		return value("summary." + key);
	}

	public String settingValue(String key)
	{
		return value("setting." + key);
	}

	public String resourceValue(String key)
	{
		return value("resource." + key);
	}

	/** A key the file does not hold is an illegal argument. */
	private String value(String name)
	{
		String value = properties.getProperty(name);
		if (value == null)
			throw new IllegalArgumentException(name);
		return value;
	}

	public void write(OutputStream out) throws IOException
	{
		properties.store(out, getClass().getName());
	}
}
