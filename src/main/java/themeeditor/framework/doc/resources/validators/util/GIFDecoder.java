/*
 * Decodes a GIF file through ImageIO and reports its frame count, its length in seconds and the
 * longest time one frame is shown, from the delay of each frame's graphic control extension.
 */
package themeeditor.framework.doc.resources.validators.util;

import java.io.File;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import themeeditor.framework.doc.resources.validators.AnimationDecoder;

public class GIFDecoder implements AnimationDecoder {

	int frameCount;
	double length;
	double highestTimePerFrame;

	public boolean loadFile(File file) {
		try {
			ImageInputStream in = ImageIO.createImageInputStream(file);
			try {
				Iterator readers = ImageIO.getImageReadersByFormatName("gif");
				ImageReader reader = (ImageReader) readers.next();
				reader.setInput(in);
				frameCount = reader.getNumImages(true);
				length = 0;
				highestTimePerFrame = 0;
				for (int i = 0; i < frameCount; i++) {
					IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
					IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
					// The delay is given in hundredths of a second.
					double time = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) / 100.0;
					length += time;
					highestTimePerFrame = Math.max(highestTimePerFrame, time);
				}
				reader.dispose();
				return true;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return false;
		}
	}

	public int getFrameCount() {
		return frameCount;
	}

	public double getLength() {
		return length;
	}

	public double getHighestTimePerFrame() {
		return highestTimePerFrame;
	}
}
