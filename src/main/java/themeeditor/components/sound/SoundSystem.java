/*
 * Plays one sound file at a time through the Java Media Framework, on a thread of its own, and
 * hands its listeners and progress bars to the player of each file.
 */
package themeeditor.components.sound;

import java.io.File;
import java.util.Vector;

import javax.media.ControllerListener;
import javax.swing.JProgressBar;

public class SoundSystem
{
	private final ControllerListener controllerListener;
	private final Vector listeners = new Vector();
	private final Vector controls = new Vector();
	private SoundJavaMediaFramework player;

	public SoundSystem(ControllerListener controllerListener)
	{
		this.controllerListener = controllerListener;
	}

	public void addSoundListener(SoundListener listener)
	{
		listeners.add(listener);
	}

	public void addControl(JProgressBar bar)
	{
		controls.add(bar);
	}

	public void setFile(File file) throws Exception
	{
		stop();
		player = null;
		SoundJavaMediaFramework newPlayer = new SoundJavaMediaFramework(file, controllerListener);
		newPlayer.listeners = listeners;
		newPlayer.controls = controls;
		player = newPlayer;
	}

	public void play()
	{
		final SoundJavaMediaFramework current = player;
		if (current != null && !current.isPlay())
			new Thread("Sound") {
				public void run() {
					current.waitPlay();
				}
			}.start();
	}

	public void stop()
	{
		if (player != null)
			player.stop();
	}

	public boolean isPlay()
	{
		return player != null && player.isPlay();
	}
}
