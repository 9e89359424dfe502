package app.dispatch9;

/** A capture session that can be told it is released. */
public interface ReleasableSession {
    /** Tells the session's listener that session (this one) is released. */
    void release(ReleasableSession session);
}
