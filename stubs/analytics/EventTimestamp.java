// Stand-in for the media player's analytics event time (the player library is not served).
package analytics;

public final class EventTimestamp {
    public final long realtimeMs;
    public final Object mediaPeriodId;

    public EventTimestamp(long realtimeMs, Object mediaPeriodId) {
        this.realtimeMs = realtimeMs;
        this.mediaPeriodId = mediaPeriodId;
    }
}
