package app.core;

/** A media source factory of the player (media3's MediaSource.Factory under its R8 name). */
public interface MediaSourceFactory {
}
