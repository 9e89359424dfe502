package app.video;

import android.os.SystemClock;

import app.media.VideoDimensions;
import app.source.MediaPeriodKey;

import java.util.ArrayList;
import java.util.function.BiConsumer;

import w3.Token;

/** Reports video renderer events to the player, which passes them to its listeners and analytics. */
public final class VideoEventDispatcher {
    /** The player's listeners, told events by their flag. */
    public static final class Listeners {
        public final ArrayList<BiConsumer<Integer, Object>> listeners = new ArrayList<>();

        public void sendEvent(int eventFlag, Object event) {
            for (BiConsumer<Integer, Object> listener : new ArrayList<>(listeners)) {
                listener.accept(eventFlag, event);
            }
        }
    }

    /** Knows which media period is being read. */
    public static final class PeriodTracker {
        public Object readingPeriod;
    }

    /** Collects events for analytics, stamped with their event time. */
    public static final class Analytics {
        public final PeriodTracker periodTracker = new PeriodTracker();
        public final ArrayList<BiConsumer<Token, Object>> listeners = new ArrayList<>();

        public Token eventTimeFor(MediaPeriodKey period) {
            return new Token(SystemClock.elapsedRealtime(), period);
        }

        public void sendEvent(Token eventTime, int eventId, Object event) {
            for (BiConsumer<Token, Object> listener : new ArrayList<>(listeners)) {
                listener.accept(eventTime, event);
            }
        }
    }

    /** The player the events are about. */
    public static final class Player {
        public VideoDimensions videoSize;
        public final Listeners listeners = new Listeners();
        public final Analytics analytics = new Analytics();
    }

    /** Passes renderer events to the player. */
    public static final class ComponentListener {
        public final Player player;

        public ComponentListener(Player player) {
            this.player = player;
        }
    }

    public final ComponentListener listener;

    public VideoEventDispatcher(ComponentListener listener) {
        this.listener = listener;
    }
}
