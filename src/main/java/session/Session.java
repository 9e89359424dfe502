package session;

/** A session: its cached payloads, a dirty flag and the listener told when it is flushed. */
public class Session {
    public final SessionCache cache = new SessionCache();
    public boolean dirty;
    public Runnable onFlush;
    public int flushCount;

    /** Saves pending changes: a dirty session tells its listener and becomes clean. */
    public void flush() {
        if (dirty) {
            dirty = false;
            flushCount++;
            if (onFlush != null) onFlush.run();
        }
    }
}
