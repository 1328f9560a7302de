/* Part of the stand-in for the native video decoder (see MediaPlayer). */
package io.vov.vitamio;

/** Told when playback of the source completes. */
public interface d {

	void a(MediaPlayer player);
}
