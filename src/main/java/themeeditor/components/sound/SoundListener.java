/*
 * Told when a sound opens, starts, stops or closes.
 */
package themeeditor.components.sound;

public interface SoundListener
{
	public void openSound();
	public void playSound();
	public void stopSound();
	public void closeSound();
}
