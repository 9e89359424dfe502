package w3;

import app.source.MediaPeriodKey;

/** When a player event happened: the device time and the media period it belongs to. */
public final class Token {
    public final long realtimeMs;
    public final MediaPeriodKey period;

    public Token(long realtimeMs, MediaPeriodKey period) {
        this.realtimeMs = realtimeMs;
        this.period = period;
    }
}
