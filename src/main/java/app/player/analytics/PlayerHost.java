package app.player.analytics;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The player side that video renderers report to: its analytics collector, its listeners and the
 * output the video is currently drawn on.
 */
public class PlayerHost {
    public final Analytics analytics = new Analytics();
    public final Listeners listeners = new Listeners();
    /** The surface or view the video is drawn on; null while there is none. */
    public Object videoOutput;

    /** Receives the analytics events of one player. */
    public interface AnalyticsListener {
        void onRenderedFirstFrame(Object eventTime, Object output, long renderTimeMs);
    }

    /** Receives the player events. */
    public interface PlayerListener {
        void onRenderedFirstFrame();
    }

    /** Links a renderer's event dispatcher to its player. */
    public static class Listener {
        public final PlayerHost player;

        public Listener(PlayerHost player) {
            this.player = player;
        }
    }

    public static class Analytics {
        public final List<AnalyticsListener> listeners = new CopyOnWriteArrayList<>();

        /** The time an event happening now is stamped with. */
        public Object currentEventTime() {
            return SystemClock.elapsedRealtime();
        }

        /** Hands the event to every analytics listener. */
        public void sendEvent(Object eventTime, int eventId, Consumer<AnalyticsListener> event) {
            for (AnalyticsListener listener : listeners) {
                event.accept(listener);
            }
        }
    }

    public static class Listeners {
        public final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();

        /** Hands the event to every player listener; events that are not Consumers carry nothing to deliver. */
        @SuppressWarnings("unchecked")
        public void sendEvent(int eventId, Object event) {
            if (!(event instanceof Consumer)) {
                return;
            }
            for (PlayerListener listener : listeners) {
                ((Consumer<Object>) event).accept(listener);
            }
        }
    }
}
