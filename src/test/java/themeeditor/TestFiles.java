/*
 * Writes the image files the tests set on resources.
 */
package themeeditor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import themeeditor.framework.doc.MobileGroup;
import themeeditor.framework.doc.MobileGroupManager;

public class TestFiles
{
	/**
	 * Takes the first group of the family; an unknown family throws NoSuchElementException from
	 * next().
	 */
	public static MobileGroup group(String family)
	{
		return (MobileGroup) MobileGroupManager.getInstance().getGroupsByFamily(family).iterator().next();
	}

	/**
	 * Fills the whole image with one opaque colour; TYPE_INT_RGB has no alpha.
	 */
	public static BufferedImage image(int width, int height, int rgb)
	{
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, width, height);
		return image;
	}

	public static File png(int width, int height, int rgb) throws Exception
	{
		File file = File.createTempFile("image", ".png");
		ImageIO.write(image(width, height, rgb), "png", file);
		return file;
	}

	/**
	 * createTempFile only supplies a unique name, and the empty file is removed before the writer
	 * opens it. Each frame is one solid-colour image written into the GIF sequence.
	 */
	public static File gif(int width, int height, int frames) throws Exception
	{
		File file = File.createTempFile("anim", ".gif");
		file.delete();
		ImageWriter writer = (ImageWriter) ImageIO.getImageWritersByFormatName("gif").next();
		ImageOutputStream out = ImageIO.createImageOutputStream(file);
		writer.setOutput(out);
		writer.prepareWriteSequence(null);
		for (int i = 0; i < frames; i++)
			writer.writeToSequence(new IIOImage(image(width, height, i * 0x101010), null, null), null);
		writer.endWriteSequence();
		out.close();
		return file;
	}
}
