// Stand-in for ExoPlayer's analytics collector (ExoPlayer is not served): it has no listeners, so
// events go nowhere.
package analytics;

public class AnalyticsCollector {
    public final Listeners listeners = new Listeners();

    /** The event time of the current playback position (none in the stand-in). */
    public Object currentEventTime() {
        return null;
    }

    public void sendEvent(Object eventTime, int eventFlag, Event event) {
    }

    /** The collector's listener set. */
    public static final class Listeners {
        public boolean released;

        public void release() {
            released = true;
        }
    }
}
