package app.playback;

/** When a playback event happened, in device time. */
public final class PlaybackEvent {
    public final long realtimeMs;

    public PlaybackEvent(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
