/*
 * Opens a sound file through the Java Media Framework by building a realized processor from the
 * file's URL, then reports its duration in seconds from that processor.
 */
package themeeditor.framework.doc.resources.validators.util;

import java.io.File;

import javax.media.Duration;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.Processor;
import javax.media.ProcessorModel;
import javax.media.Time;
import javax.media.bean.playerbean.MediaPlayer;

import themeeditor.framework.doc.resources.validators.SoundDecoder;

public class WAVDecoder implements SoundDecoder {

	Player player = null;
	MediaLocator mrl = null;
	Processor processor = null;
	MediaPlayer midiPlayer;
	
	public boolean loadFile(File file) {
		try {
			// The processor of the previous file is released first.
			unloadFile();
            mrl = new MediaLocator(file.toURL());

            // Create a realized processor for this media locator and configure it
            processor = Manager.createRealizedProcessor(new ProcessorModel(mrl, null, null));
            processor.configure();
			// Success means only that no exception was thrown; a failure is printed and returns
			// false.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	public double getDuration() {
		// Requires a successful loadFile, since processor stays null until then; an unknown
		// duration gives -1.
		Time duration = processor.getDuration();
		return duration.getNanoseconds() == Duration.DURATION_UNKNOWN.getNanoseconds() ? -1 : duration.getSeconds();
	}

	public void unloadFile() {
		if (processor != null)
			processor.close();
	}

}
