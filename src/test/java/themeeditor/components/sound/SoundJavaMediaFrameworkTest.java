/*
 * Tests that SoundJavaMediaFramework playback ends both for a WAV in a format the phones do not
 * play and for a WAV deleted between construction and waitPlay. The timeout turns a hang in
 * waitPlay into a failure.
 */
package themeeditor.components.sound;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

public class SoundJavaMediaFrameworkTest
{
	/** @return half a second of silence, 16-bit at 8000 Hz, a format the phones do not play */
	private static File wav(String suffix) throws Exception
	{
		File file = File.createTempFile("sound", suffix);
		AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
		// 8000 zero bytes at 2 bytes per mono frame give 4000 frames, which is half a second at
		// 8000 Hz.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[8000]), format, 4000), AudioFileFormat.Type.WAVE, file);
		return file;
	}

	@Test(timeout = 20000)
	public void playOfAnUnsupportedOrVanishedWavEnds() throws Exception
	{
		// This file has an upper-case suffix; the second one is lower-case.
		new SoundJavaMediaFramework(wav(".WAV"), e -> {}).waitPlay();
		File vanishing = wav(".wav");
		SoundJavaMediaFramework vanished = new SoundJavaMediaFramework(vanishing, e -> {});
		vanishing.delete();
		vanished.waitPlay();
	}
}
