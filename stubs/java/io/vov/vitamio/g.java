/* Part of the stand-in for the native video decoder (see MediaPlayer). */
package io.vov.vitamio;

/** Told of playback information (what, extra), such as 901 with the download rate in KB/s. */
public interface g {

	boolean a(MediaPlayer player, int what, int extra);
}
