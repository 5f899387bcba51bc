/*
 * Reads the index of the mobile groups, groups/index.xml, and serves its groups by family.
 */
package themeeditor.framework.doc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import themeeditor.ThemeEditor;

/**
 * A single shared instance holds every group of the index, in the order the file lists them.
 */
public class MobileGroupManager
{
	private static MobileGroupManager instance;
	private final List groups = new ArrayList();

	private MobileGroupManager() throws Exception
	{
		// Any failure to find, read or parse the index stops construction and reaches callers
		// through getInstance.
		Element index = new SAXBuilder().build(ThemeEditor.getReferenceAsURL("groups/index.xml")).getRootElement();
		for (Iterator it = index.getChildren("group").iterator(); it.hasNext();)
			groups.add(new MobileGroup((Element) it.next()));
	}

	public static synchronized MobileGroupManager getInstance()
	{
		if (instance == null) {
			try {
				instance = new MobileGroupManager();
			} catch (Exception e) {
				// Wrapped so callers need not handle checked exceptions. Because instance stays
				// null, the next call tries to load the index again.
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public String[] getSortedFamilyList()
	{
		// The TreeSet drops repeated families and sorts the rest in natural String order.
		TreeSet families = new TreeSet();
		for (Iterator it = groups.iterator(); it.hasNext();)
			families.add(((MobileGroup) it.next()).getMobileFamily());
		return (String[]) families.toArray(new String[0]);
	}

	public Collection getGroupsByFamily(String family)
	{
		List list = new ArrayList();
		for (Iterator it = groups.iterator(); it.hasNext();) {
			MobileGroup group = (MobileGroup) it.next();
			// Families match by exact, case-sensitive equality, so an unknown family gives an
			// empty list.
			if (family.equals(group.getMobileFamily()))
				list.add(group);
		}
		return list;
	}
}
