package app.core;

/** A media source factory of the player (media3's MediaSource.Factory). */
public interface MediaSourceFactory {
}
