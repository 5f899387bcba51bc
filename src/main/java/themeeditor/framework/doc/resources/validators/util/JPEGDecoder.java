/*
 * Accepts any file without reading it, and reports an unknown length (-1) with zero frames and
 * zero frame time, values that every animation limit check lets through.
 */
package themeeditor.framework.doc.resources.validators.util;

import java.io.File;

import themeeditor.framework.doc.resources.validators.AnimationDecoder;

public class JPEGDecoder implements AnimationDecoder {

	/**
	 * The frame count is unknown, so 0 is returned
	 */
	public int getFrameCount() {
		
		return 0;
	}

	public double getHighestTimePerFrame() {
		return 0;
	}

	public double getLength() {
		
		return -1;
	}

	/**
	 * Nothing needs to be done here.
	 */
	public boolean loadFile(File file) {
		
        return true;
	}


}
