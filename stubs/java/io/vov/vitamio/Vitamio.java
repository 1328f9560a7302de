/* Part of the stand-in for the native video decoder (see MediaPlayer). */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	/** Whether the decoder's libraries are ready; the stand-in has none to unpack. */
	public static boolean isInitialized(Context context) {
		// Always true in this stub; Vitamio answers false until its native libraries are in place.
		return true;
	}
}
