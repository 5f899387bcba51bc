/*
 * Start of the theme editor: shows the splash, lets the user pick a phone model group, builds the
 * theme for it and opens the main window. Also resolves application-relative references.
 */
package themeeditor;

import java.io.File;
import java.net.URL;

import themeeditor.Resource.Localization;
import themeeditor.components.util.CenterWindow;
import themeeditor.framework.doc.Theme;
import themeeditor.framework.view.LogoInitiatingSystem;
import themeeditor.framework.view.components.DialogMobileModelChoose;
import themeeditor.framework.view.components.FrameThemeEditor;

public class ThemeEditor
{
	/**
	 * A reference is an absolute URL, a file relative to the working folder, or a resource on the
	 * class path; null when none of these exists.
	 */
	public static URL getReferenceAsURL(String reference)
	{
		try {
			if (reference.indexOf(':') > 1)
				return new URL(reference);
			File file = new File(reference);
			if (file.exists())
				return file.toURI().toURL();
		} catch (Exception e) {
			return null;
		}
		return ThemeEditor.class.getResource("/" + reference.replace('\\', '/'));
	}

	public static void main(String[] args) throws Exception
	{
		LogoInitiatingSystem logo = new LogoInitiatingSystem();
		DialogMobileModelChoose dialog = new DialogMobileModelChoose(null, Localization.get("DialogMobileModelChoose.title"), true);
		logo.closeLogoSystem();
		CenterWindow.Center(dialog);
		dialog.setVisible(true);
		if (!dialog.isSelected())
			System.exit(0);
		FrameThemeEditor frame = new FrameThemeEditor(new Theme(dialog.getMobileGroup()));
		CenterWindow.Center(frame);
		frame.setVisible(true);
	}
}
