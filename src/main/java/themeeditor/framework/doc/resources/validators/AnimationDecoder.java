/*
 * Reports frame count, animation length and longest frame time after a file is loaded.
 */
package themeeditor.framework.doc.resources.validators;

public interface AnimationDecoder extends ResourceDecoder{
	public double getHighestTimePerFrame();
	public int getFrameCount();
	public double getLength();
}
