// Stand-in for ExoPlayer's AnalyticsCollector: sends an event to its listeners, here none.
package analytics;

public class EventCollector {
    public final MediaHolder mediaHolder = new MediaHolder();

    /** The media period queue tracker: the period events are reported for. */
    public static class MediaHolder {
        public Object source;
    }

    /** The event time for a media period. */
    public Object wrap(Object mediaPeriod) {
        return mediaPeriod;
    }

    /** Sends event id with the given time to every listener; no analytics listeners are attached here. */
    public void sendEvent(Object eventTime, int eventId, Object event) {
    }
}
