/*
 * Checks a sound file against a Sound resource's maximum length and copies the decoded duration
 * into it. validate runs the inherited file and extension checks, picks a reused decoder by file
 * suffix, loads the file and compares its duration with the limit. A missing decoder or a failed
 * load marks the resource undecodable but accepts the file with an error entry.
 */
package themeeditor.framework.doc.resources.validators;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Sound;
import themeeditor.framework.doc.resources.validators.util.MIDIDecoder;
import themeeditor.framework.doc.resources.validators.util.MP3Decoder;
import themeeditor.framework.doc.resources.validators.util.WAVDecoder;
import themeeditor.framework.exception.ErrorEntry;

/**
 * This validator is used to validate resources for the Sound
 */
public class SoundValidator extends ResourceValidator{
	
	
	final String MP3 = "mp3";
	final String WAV = "wav";
	final String MID = "mid";
	
	/**
	 * Created once in the constructor; resetDecoders clears and refills it, so the same map object
	 * is kept.
	 */
	HashMap decoders;
	
	/**
	 * Initializes the decoder list
	 */
	public SoundValidator(){
		decoders = new HashMap();
		
		resetDecoders();
	}
	
	/* Clears the decoders */
	public void resetDecoders(){
		
		decoders.clear();
		decoders.put(MP3, new MP3Decoder());
		decoders.put(WAV, new WAVDecoder());
		decoders.put(MID, new MIDIDecoder());		
	}
	
	
		

	public boolean validate(Resource resource, File file, Vector errors) {
		Sound sound = (Sound)resource;
		
		if (!super.validate(resource, file, errors)) {
			return false;
		}
		
		SoundDecoder decoder = (SoundDecoder)getDecoder(file);
		
		if (!sound.isValidable()) {
			//all the checks are performed, the resource is not
			//validable, therefore no more tests are needed
			return true;
		}
		

		
		// Returns true so that an undecodable file is still accepted; the entry carries the
		// resource name and its maximum length.
		if (decoder == null || !decoder.loadFile(file)) {
			sound.setDecodable(false);
			if (errors != null) {
				errors.add(new ErrorEntry(ErrorEntry.WARNING, 
				             "Sound.notValidableFormat",
				              new Object[]{sound.toString(),
						                   new Double(sound.getMaxLength())
						                  }
							));
			}
			return true;
		}		
		
		if (!isLengthValid(decoder, sound)) {
			if (errors != null) {
				errors.add(new ErrorEntry(ErrorEntry.ERROR,
					"Sound.wrongLength",
					new Object[] {sound.toString(),
					new Double(sound.getMaxLength()),
					new Double(decoder.getDuration())}
					));				
			}

			// unloadFile runs after the duration is read on both outcomes of the length check, but
			// not on the earlier returns.
			decoder.unloadFile();
			
			return false;
		}	
		
		decoder.unloadFile();
		
		return true;
		
	}
	
	
	/**
	 * Returns true if the sound is shorter than the given max value.
	 * If max value is 0, sound can be of any length
	 */
	public boolean isLengthValid(
		SoundDecoder decoder, 
		Sound sound
	) {
		//0 means unlimited length
		if (sound.getMaxLength() == 0) {
			return true;
		}
		
		//-1 means the duration is unknown
		if (decoder.getDuration() == -1) {
			return true;
		}
		
		// Example: a maximum of 30 with a duration of 31.5 fails, while a duration of 30 passes.
		return (sound.getMaxLength() >= decoder.getDuration());
	}
	
	
	/**
	 * Returns the correct decoder for a given file
	 */
	public ResourceDecoder getDecoder(File file){
		
		// Case-insensitive suffix match; any name that matches none of the three, such as
		// "song.midi", yields null.
		String fileName = file.getName().toLowerCase();
		
		if (fileName.endsWith(MP3)) {
			return (SoundDecoder)decoders.get(MP3);
		}
		else if (fileName.endsWith(WAV)) {
			return (SoundDecoder)decoders.get(WAV);
		}
		else if (fileName.endsWith(MID)) {
			return (SoundDecoder)decoders.get(MID);
		}
		else {
			return null;
		}
		
	}	
	
	public void updateResource(Resource resource, File file) {
		Sound sound = (Sound)resource;
		SoundDecoder decoder = (SoundDecoder)getDecoder(file);
		
		// Unlike the animation version, this loads only once, without isDecodable, and unloads
		// the file once its length is read.
		if (decoder != null && decoder.loadFile(file)) {
			sound.setLength(decoder.getDuration());
			sound.setDecodable(true);
			decoder.unloadFile();
		}
		else {
			sound.setDecodable(false);
		}			
	}	
}
