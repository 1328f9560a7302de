/* Part of the stand-in for the native video decoder (see MediaPlayer): the metadata of a prepared source. */
package io.vov.vitamio;

/**
 * Empty in this stub, unlike Vitamio's Metadata, which carries values read from the source.
 */
public class Metadata {
}
