// Stand-in for the media player's analytics collector (the player library is not served): it
// stamps events with the reading period and has no listeners, so sent events go nowhere.
package analytics;

import android.os.SystemClock;

public class ProductCallbackRouter {
    public final PeriodTracker periodTracker = new PeriodTracker();

    public EventTimestamp createEventTime(source.MediaPeriodKey mediaPeriodId) {
        return new EventTimestamp(SystemClock.elapsedRealtime(), mediaPeriodId);
    }

    public void sendEvent(EventTimestamp eventTime, int eventFlag, Object event) {
    }

    /** The periods being played and read. */
    public static final class PeriodTracker {
        public Object playingPeriodId;
        public Object readingPeriodId;
    }
}
