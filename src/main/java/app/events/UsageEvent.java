package app.events;

/**
 * One recorded usage event: its type code and when it happened (epoch millis).
 */
public final class UsageEvent {
    public final int type;
    public final long timestamp;

    public UsageEvent(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
