/*
 * Loads a MIDI sequence through the Java Sound MidiSystem and reports its length; getDuration
 * needs a prior successful loadFile.
 */
package themeeditor.framework.doc.resources.validators.util;

import java.io.File;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;

import themeeditor.framework.doc.resources.validators.SoundDecoder;

public class MIDIDecoder implements SoundDecoder {

	Sequence sequence;
	
	public boolean loadFile(File file) {
		try {
			sequence = MidiSystem.getSequence(file);
			return (sequence != null);
		} catch (Exception e) {
			return false;
		}
	}

	public double getDuration() {
		// 2,500,000 microseconds yields 2.5.
		return sequence.getMicrosecondLength()/1000000d;
	}

	public void unloadFile() {
		
		
	}

}
