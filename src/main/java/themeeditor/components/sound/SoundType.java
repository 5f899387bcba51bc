/*
 * Base of a sound player: whether it plays, the listeners it tells of its state and the progress
 * bars that follow its position.
 */
package themeeditor.components.sound;

import java.util.Vector;

import javax.swing.JProgressBar;

public abstract class SoundType
{
	private volatile boolean isPlay = false;
	protected Vector listeners = new Vector();
	protected Vector controls = new Vector();

	public boolean isPlay()
	{
		return isPlay;
	}

	public void setIsPlay(boolean isPlay)
	{
		this.isPlay = isPlay;
	}

	/** Moves each progress bar to the position within the length. */
	public void controlSend(int length, int position)
	{
		for (int i = 0; i < controls.size(); i++) {
			JProgressBar bar = (JProgressBar) controls.get(i);
			bar.setMaximum(length);
			bar.setValue(position);
		}
	}

	public void sendOpen()
	{
		for (int i = 0; i < listeners.size(); i++)
			((SoundListener) listeners.get(i)).openSound();
	}

	public void sendPlay()
	{
		for (int i = 0; i < listeners.size(); i++)
			((SoundListener) listeners.get(i)).playSound();
	}

	public void sendStop()
	{
		for (int i = 0; i < listeners.size(); i++)
			((SoundListener) listeners.get(i)).stopSound();
	}

	public void sendClose()
	{
		for (int i = 0; i < listeners.size(); i++)
			((SoundListener) listeners.get(i)).closeSound();
	}
}
