package app.drm;

import android.os.Looper;

import app.format.TrackFormat;

import java.util.LinkedHashSet;

/**
 * A DRM session reserved ahead of playback: once the manager is prepared and has a playback
 * looper, the session is acquired for the format.
 */
public final class SessionReservation {
    /** Hands out DRM sessions. */
    public abstract static class Manager {
        /** How often the manager is prepared; 0 when released. */
        public int p;
        /** The playback looper, once known. */
        public Looper t;
        /** The reservations holding a session. */
        public final LinkedHashSet<SessionReservation> n = new LinkedHashSet<>();

        /** Acquires a session for format on looper. */
        public abstract Object f(Looper looper, Object eventDispatcher, TrackFormat format, boolean placeholder);
    }

    public final Manager manager;
    public final Object eventDispatcher;
    public Object session;
    public boolean released;

    public SessionReservation(Manager manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }
}
