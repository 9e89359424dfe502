package app.dispatch3;

/** A session's range; -1 while not set. */
public final class ReleasableSession {
    public int start = -1;
    public int end = -1;
}
