/*
 * Tests Theme document behaviour: the shipped groups and their default resources, the
 * save-and-open round trip, size, name and frame-count checks that feed the error manager, and
 * releasing decoding threads. saveAndOpen writes a theme to a zip file and loads it into a fresh
 * mobile_65 theme by applying the config before the colour scheme.
 */
package themeeditor.framework.doc;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import themeeditor.TestFiles;
import themeeditor.components.PackedFile;
import themeeditor.framework.doc.resources.Animation;
import themeeditor.framework.doc.resources.Color;
import themeeditor.framework.doc.resources.Sound;
import themeeditor.framework.doc.resources.Visual;
import themeeditor.framework.doc.resources.validators.AnimationValidator;
import themeeditor.framework.exception.ErrorEntry;
import themeeditor.framework.exception.TEIllegalArgumentException;

public class ThemeTest
{
	@Test
	public void shippedGroupsBuildThemesWithTheirDefaults() throws Exception
	{
		// The family list comes back in sorted order.
		assertEquals(Arrays.asList("mobile_65", "mobile_75"), Arrays.asList(MobileGroupManager.getInstance().getSortedFamilyList()));
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		assertEquals(1, theme.getImageResources().length);
		assertEquals(2, theme.getIconResources().length);
		assertEquals(1, theme.getAnimationResources().length);
		assertEquals(1, theme.getSoundResources().length);
		assertEquals(1, theme.getApplicationResources().length);
		assertEquals(2, theme.getPreviewSvg().length);
		Visual wallpaper = (Visual) theme.getResource("wallpaper");
		assertTrue(wallpaper.isDefault());
		assertNotNull(wallpaper.getDefaultURL());
		assertEquals(java.awt.Color.BLACK, ((Color) theme.getResource("text_color")).getColor());
		assertEquals(0, theme.getErrorManager().getErrors().length);
		// mobile_75 has one preview SVG, where mobile_65 has two.
		assertEquals(1, new Theme(TestFiles.group("mobile_75")).getPreviewSvg().length);
	}

	@Test
	public void savedThemeOpensWithItsImageAndColour() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		// 128x160 is the wallpaper size the validator accepts, as the refusal message below shows.
		File image = TestFiles.png(128, 160, 0xC02020);
		theme.getResource("wallpaper").set(image);
		theme.getResource("text_color").set(new java.awt.Color(0x123456));
		Theme opened = saveAndOpen(theme);
		Visual wallpaper = (Visual) opened.getResource("wallpaper");
		assertFalse(wallpaper.isDefault());
		// The stored file must match the original byte for byte.
		assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(wallpaper.getFile().toPath()));
		assertEquals(new java.awt.Color(0x123456), ((Color) opened.getResource("text_color")).getColor());
		// An untouched resource keeps its default through the round trip.
		assertTrue(opened.getResource("icon_messages").isDefault());
	}

	@Test
	public void fileNameOutsideAsciiIsTheOnlyErrorListed() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		File image = new File(Files.createTempDirectory("theme").toFile(), "bild-\u00e4.png");
		Files.copy(TestFiles.png(128, 160, 0x2040C0).toPath(), image.toPath());
		theme.getResource("wallpaper").set(image);
		// The image has the right size and content, so the non-ASCII name gives the only error.
		assertEquals(1, theme.getErrorManager().getErrors().length);
	}

	@Test(expected = java.io.IOException.class)
	public void fileThatIsNotAThemeHasNoConfiguration() throws Exception
	{
		File text = File.createTempFile("notes", ".txt");
		FileWriter writer = new FileWriter(text);
		writer.write("not a theme");
		writer.close();
		// The text file is unpacked as though it were a theme; having no configuration entry,
		// ConfigSTC must throw IOException.
		PackedFile packedFile = new PackedFile(text);
		packedFile.unpack();
		new ConfigSTC(packedFile.getFile(ConfigSTC.ENTRY));
	}

	@Test
	public void imageOfWrongSizeIsRefusedAndListedAsError() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		FormatElement wallpaper = theme.getResource("wallpaper");
		try {
			wallpaper.set(TestFiles.png(100, 100, 0));
			fail();
		} catch (TEIllegalArgumentException e) {
			// The message has to name both the expected 128x160 and the given 100x100.
			assertTrue(e.getMessage(), e.getMessage().contains("128x160") && e.getMessage().contains("100x100"));
		}
		assertSame(wallpaper, theme.getErrorManager().getErrors()[0].getElement());
		// Setting a correctly sized image must clear the earlier error.
		wallpaper.set(TestFiles.png(128, 160, 0));
		assertEquals(0, theme.getErrorManager().getErrors().length);
	}

	@Test
	public void animationFramesAreCountedAndLimited() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		Animation animation = (Animation) theme.getResource("switch_on_animation");
		AnimationValidator validator = new AnimationValidator();
		Vector errors = new Vector();
		File tooLong = TestFiles.gif(128, 160, 11);
		// 11 frames are over the limit and produce a wrongFrameNumber entry.
		assertFalse(validator.validate(animation, tooLong, errors));
		assertEquals("Animation.wrongFrameNumber", ((ErrorEntry) errors.get(0)).getErrorKey());
		File twoFrames = TestFiles.gif(128, 160, 2);
		// The errors vector already holds one entry, so only the return value is checked here.
		assertTrue(validator.validate(animation, twoFrames, errors));
		animation.set(twoFrames);
		assertEquals(2, animation.getFrameCount());
	}

	@Test
	public void animatedGifIsKeptWhenSetAndAfterSaveAndOpen() throws Exception
	{
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		File gif = TestFiles.gif(128, 160, 3);
		theme.getResource("switch_on_animation").set(gif);
		assertFalse(theme.getResource("switch_on_animation").isEmpty());
		File opened = ((Animation) saveAndOpen(theme).getResource("switch_on_animation")).getFile();
		assertArrayEquals(Files.readAllBytes(gif.toPath()), Files.readAllBytes(opened.toPath()));
	}

	/**
	 * Saves through the definition's new colour skin into a temp zip, then opens it into a fresh
	 * mobile_65 theme. The ConfigSTC values are applied first and the ColorScheme values after.
	 */
	private static Theme saveAndOpen(Theme theme) throws Exception
	{
		File saved = File.createTempFile("theme", ".zip");
		MobileGroupDefinition definition = theme.getMobileGroupDefinition();
		definition.getNewColorSkin(new PackedFile(saved), "test").save(definition.getNewConfigSTC());

		Theme opened = new Theme(TestFiles.group("mobile_65"));
		PackedFile packedFile = new PackedFile(saved);
		packedFile.unpack();
		opened.getMobileGroupDefinition().setValuesFrom(packedFile, new ConfigSTC(packedFile.getFile(ConfigSTC.ENTRY)));
		opened.getMobileGroupDefinition().setValuesFrom(new ColorScheme(packedFile.getFile(ColorScheme.ENTRY)));
		return opened;
	}

	private static long mediaThreads()
	{
		// Counts live threads whose names begin with "JMF thread".
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("JMF thread")).count();
	}

	@Test
	public void shippedSoundIsDecodedWithItsLengthAndReleased() throws Exception
	{
		long before = mediaThreads();
		Theme theme = new Theme(TestFiles.group("mobile_65"));
		Sound sound = (Sound) theme.getResource("ring_tone");
		// Sets the sound to its own default file; the expected length is 0.5 s, give or take 0.05.
		sound.set(new File(sound.getDefaultURL().toURI()));
		assertEquals(0.5, sound.getLength(), 0.05);
		// Waits up to 50 x 100 ms, that is 5 s, for the decoding threads to end.
		for (int i = 0; i < 50 && mediaThreads() > before; i++)
			Thread.sleep(100);
		assertTrue(mediaThreads() <= before);
	}
}
