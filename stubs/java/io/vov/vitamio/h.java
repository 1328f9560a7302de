/* Part of the stand-in for the native video decoder (see MediaPlayer). */
package io.vov.vitamio;

/** Told when the source is prepared. */
public interface h {

	void b(MediaPlayer player);
}
