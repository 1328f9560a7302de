/* Part of the stand-in for the native video decoder (see MediaPlayer). */
package io.vov.vitamio;

/** Told when a seek has completed. */
public interface i {

	void c(MediaPlayer player);
}
