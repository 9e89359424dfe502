package playback;

import android.os.SystemClock;

import java.util.ArrayList;

/** Sends player events to listeners; the listener set is released when the player is. */
public class EventDispatcher {
    /** Told the events, with their time and type. */
    public interface Listener {
        void onEvent(long eventTimeMs, int eventType, EventAction action);
    }

    /** The listeners; released ones get no more events. */
    public static final class ListenerSet {
        public final ArrayList<Listener> listeners = new ArrayList<>();
        public boolean released;

        public void release() {
            released = true;
            listeners.clear();
        }
    }

    public final ListenerSet listenerSet = new ListenerSet();

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTimeMs, int eventType, EventAction action) {
        if (listenerSet.released) {
            return;
        }
        for (Listener listener : new ArrayList<>(listenerSet.listeners)) {
            listener.onEvent(eventTimeMs, eventType, action);
        }
    }
}
