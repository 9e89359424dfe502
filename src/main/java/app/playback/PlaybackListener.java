package app.playback;

/** Told about playback events for analytics. */
public interface PlaybackListener {
}
