/*
 * Checks an animation file against an Animation resource's limits and copies decoded facts into
 * the resource. validate first runs the inherited file and extension checks. It then picks a
 * decoder from the shared decoders map by file suffix, loads the file, and tests length, frame
 * count and longest frame time in that order, stopping at the first limit exceeded. A decoder
 * keeps the data of the last file it loaded, so each getter must follow a successful loadFile on
 * the same instance. Files that cannot be decoded are accepted with an error entry rather than
 * rejected.
 */
package themeeditor.framework.doc.resources.validators;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import themeeditor.framework.doc.Resource;
import themeeditor.framework.doc.resources.Animation;
import themeeditor.framework.doc.resources.validators.util.GIFDecoder;
import themeeditor.framework.doc.resources.validators.util.JPEGDecoder;
import themeeditor.framework.exception.ErrorEntry;

public class AnimationValidator extends VisualValidator{
	
	
	
	final String GIF = "gif";
	final String JPG = "jpg";
	final String PNG = "png";
	/**
	 * Maps a lowercase extension to a reused decoder instance; resetDecoders rebuilds it, and
	 * ResourceValidator.isDecodable calls that after a failed load.
	 */
	HashMap decoders;
	
	
	
	public AnimationValidator(){
		// Must run before getDecoder, which reads the map without a null check.
		resetDecoders();
	}
	
	
	
	/**
	 * Clears the decoders
	 */
	public void resetDecoders(){
		
		decoders = new HashMap();
		decoders.put(GIF, new GIFDecoder());
		decoders.put(JPG, new JPEGDecoder());
		// PNG files get their own JPEGDecoder instance, so they report unknown length, zero frames
		// and zero frame time, and pass every limit.
		decoders.put(PNG, new JPEGDecoder());		
	}
	
	
	
	public boolean validate(Resource resource, File file, Vector errors) {
		if (!super.validate(resource, file, errors)) {
			return false;
		}
		
		AnimationDecoder decoder = (AnimationDecoder)getDecoder(file);
		
		//resources that are not validable need no further checks
		if (!resource.isValidable()) {
			return true;
		}
		
		// An unknown suffix or a failed load still accepts the file, but marks the resource not
		// decodable and reports its configured limits.
		if (decoder == null || !decoder.loadFile(file)) {
			resource.setDecodable(false);
			if (errors != null) {
				errors.add(new ErrorEntry(ErrorEntry.WARNING, 
				             "Animation.notValidableFormat",
				              new Object[]{resource.toString(),
						                   new Double(((Animation)resource).getMaxLength()),
						                   new Double(((Animation)resource).getMaxFrames()),
						                   new Double(((Animation)resource).getMaxTimePerFrame())}
											 ));
			}

			return true;
		}			
		
		//now the decoder is initialized, we will check the length of the animation
		//to see if it is valid
		try {

			// The first failing check adds its entry and returns false, so a file over both the
			// length and frame limits reports only wrongLength.
			if (!isLengthValid(decoder, (Animation)resource )) {
				if (errors != null) {
					errors.add(new ErrorEntry(ErrorEntry.ERROR,
						"Animation.wrongLength",
						new Object[] {resource.toString(),
						new Double(((Animation)resource).getMaxLength()),
						new Double(decoder.getLength()),
						}));
				}
				
				// Returning false rejects the file; the entry's arguments are the resource name,
				// the limit, then the decoded value.
				return false;
			}		
			
			//check the frame count
			if (!isFrameCountValid(decoder, (Animation)resource )) {
				if (errors != null) {
					errors.add(new ErrorEntry(ErrorEntry.ERROR,
						"Animation.wrongFrameNumber",
						new Object[] {resource.toString(),
						new Integer(((Animation)resource).getMaxFrames()),
						new Integer(decoder.getFrameCount()),
						}));
				}				
				return false;				
			}
			
			//the length and frame are fine, now lets see if the maximiun frame rate
			//is set correctly
			if (!isFrameRateValid(decoder, (Animation)resource)) {
				if (errors != null) {
					errors.add(new ErrorEntry(ErrorEntry.ERROR,
						"Animation.wrongFrameRate",
						new Object[] {resource.toString(),
						new Double(((Animation)resource).getMaxTimePerFrame()),
						new Double(decoder.getHighestTimePerFrame()),
						}));
				}	
				return false;
			}			
			
		}catch (Exception e) {
			//check is not performed if the format is not valid
			resource.setDecodable(false);
			// Any exception thrown by a getter or a cast is handled like an undecodable file: the
			// resource is marked undecodable and the file is still accepted.
			if (errors != null) {
				errors.add(new ErrorEntry(ErrorEntry.WARNING,
					"Animation.notValidableFormat",
					new Object[] {resource.toString(),
					new Double(((Animation)resource).getMaxLength()),
					new Double(((Animation)resource).getMaxFrames()),
					new Double(((Animation)resource).getMaxTimePerFrame()),
					}));
			}				
			return true;			
		}		
				
		// Reached only when all three limits hold or were waived by a zero limit or an unknown
		// decoded value.
		return true;
	}
	
	
	/**
	 * Returns true if the frame count of the given decoder complies 
	 * with the one in the given animation resource
	 */
	private boolean isFrameCountValid(AnimationDecoder decoder, Animation animation) {
		//0 means unlimited number of frames
		if (animation.getMaxFrames() == 0) {
			return true;
		}
		
		//if the frame number is 0, then the frame number is unknown, we may 
		//assume it is a series of PNGs, so the frame count is valid...
		if (decoder.getFrameCount() == 0) {
			return true;
		}
		
		// Example: a maximum of 10 frames with a decoded count of 12 gives false, while a count of
		// 10 gives true.
		return (animation.getMaxFrames() >= decoder.getFrameCount());
		
		
	}
	
	
	/**
	 * Returns true if the highest time per frame of the given decoder complies 
	 * with the one in the given animation resource
	 */
	private boolean isFrameRateValid(AnimationDecoder decoder, Animation animation) {
		//0 means unlimited time per frame
		if (animation.getMaxTimePerFrame() == 0) {
			return true;
		}
		
		//if the time per frame is 0, then it is unknown, so it is 
		//considered valid
		if (decoder.getHighestTimePerFrame() == 0) {
			return true;
		}
		
		// Example: a maximum of 0.5 with a longest frame of 0.4 passes, while 0.6 fails.
		return (animation.getMaxTimePerFrame() >= decoder.getHighestTimePerFrame());
		
		
	}	
	
	/**
	 * Returns true if the animation is smaller than the given max value.
	 * If max value is 0, animation can be of any length
	 */
	public boolean isLengthValid(
		AnimationDecoder decoder, 
		Animation animation
	) {
		//0 means unlimited length
		if (animation.getMaxLength() == 0) {
			return true;
		}
		
		//-1 means the length is unknown
		if (decoder.getLength() == -1) {
			return true;
		}
		
		// Example: a maximum of 5 with a length of 6 fails, while a length of 5 passes because
		// equality is allowed.
		return (animation.getMaxLength() >= decoder.getLength());
	}
	
	
	/**
	 * Returns the correct decoder for a given file
	 */
	public ResourceDecoder getDecoder(File file){
		
		// Matching is a case-insensitive suffix test without the dot, so "a.JPEG" maps to the JPG
		// decoder and a name such as "xgif" also maps to GIF.
		String fileName = file.getName().toLowerCase();
		
		if (fileName.endsWith(GIF)) {
			return (AnimationDecoder)decoders.get(GIF);
		}
		else if (fileName.endsWith(JPG) || fileName.endsWith("jpeg")) {
			return (AnimationDecoder)decoders.get(JPG);
		}
		else if (fileName.endsWith(PNG)) {
			return (AnimationDecoder)decoders.get(PNG);
		}
		else {
			// Null means no decoder applies; validate then treats the file as not validable.
			return null;
		}
	}	

	//stores the decoded length, frame count and time per frame in the resource
	public void updateResource(Resource resource, File file) {
		Animation animation = (Animation)resource;
		
		AnimationDecoder decoder = (AnimationDecoder)getDecoder(file);

		// isDecodable already loads the file once and resets the map only if that load fails, in
		// which case the short-circuit skips this second loadFile; on success the instance held
		// here is unchanged and is loaded again before the getters read it.
		if (decoder != null && isDecodable(file) && decoder.loadFile(file)) {
			animation.setLength(decoder.getLength());
			animation.setFrameCount(decoder.getFrameCount());
			animation.setHighestTimePerFrame(decoder.getHighestTimePerFrame());
			// The resource is marked decodable only after all three values have been copied.
			animation.setDecodable(true);
		}
		else {
			animation.setDecodable(false);
		}	
	}	
	
}
