/*
 * Reads an MP3 file's format through Java Sound. loadFile accepts the file only when the returned
 * format is a Tritonus TAudioFileFormat, whose properties carry the duration. getDuration must
 * follow a successful loadFile.
 */
package themeeditor.framework.doc.resources.validators.util;

import java.io.File;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.tritonus.share.sampled.file.TAudioFileFormat;

import themeeditor.framework.doc.resources.validators.SoundDecoder;

public class MP3Decoder implements SoundDecoder {

	AudioFileFormat format;
	
	public boolean loadFile(File file) {
		try {
			format = AudioSystem.getAudioFileFormat(file);
			return (format instanceof TAudioFileFormat);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}

	public double getDuration() {
		
		Map properties = ((TAudioFileFormat)format).properties();
		//duration is given in microseconds
		Long dur = (Long) properties.get("duration");
		// Example: 3,500,000 microseconds gives 3.5; a missing property keeps -1, which
		// SoundValidator treats as unknown.
		double duration = -1;
		if (dur != null) {
            duration = dur.doubleValue() / 1000000;
		}		
		
		return duration;
		
	}

	public void unloadFile() {
		
		
	}
}
