package app.playback;

import com.pelrenor.app.db.MessageRecordDao;

import playback.Listener;

/** A player's event side: its analytics collector (listeners), which tracks the media period queue. */
public class PlaybackController {
    public final Collector listeners;

    public PlaybackController(Collector listeners) {
        this.listeners = listeners;
    }

    /** d is the queue tracker, g the player it reads. */
    public static class Collector {
        public final MessageRecordDao d;
        public Listener g;

        public Collector(MessageRecordDao tracker, Listener player) {
            this.d = tracker;
            this.g = player;
        }
    }
}
