/* Part of the stand-in for the native video decoder (see MediaPlayer). */
package io.vov.vitamio;

/** Told when the source cannot be opened or decoded (what, extra); true when handled. */
public interface e {

	boolean b(MediaPlayer player, int what, int extra);
}
