/*
 * Resolves the external references of a group definition XML through
 * ThemeEditor.getReferenceAsURL; an unknown one is left to the parser.
 */
package themeeditor.framework.doc.io.xml;

import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import themeeditor.ThemeEditor;

public class ReferenceResolver implements EntityResolver
{
	public InputSource resolveEntity(String publicId, String systemId) throws IOException
	{
		URL url = ThemeEditor.getReferenceAsURL(systemId.substring(systemId.lastIndexOf('/') + 1));
		if (url == null)
			return null;
		InputSource source = new InputSource(url.openStream());
		source.setSystemId(url.toString());
		return source;
	}
}
