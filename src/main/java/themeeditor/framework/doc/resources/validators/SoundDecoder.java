/*
 * Adds a duration in seconds, where -1 marks unknown, and an unload step called after validation.
 */
package themeeditor.framework.doc.resources.validators;

/**
 * Decoder for sound resources. The decoders are used to extract
 * information from a resource before insertion, such as the
 * sound duration.
 */
public interface SoundDecoder  extends ResourceDecoder{

	public double getDuration();
	public void unloadFile();
}
