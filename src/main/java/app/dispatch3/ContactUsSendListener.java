package app.dispatch3;

/** A media format: its frame size (-1 when unknown) and a session whose range (status -1 while unset) can be filled in. */
public final class ContactUsSendListener {
    public final ReleasableSession session;
    public final int status;
    public int width = -1;
    public int height = -1;

    public ContactUsSendListener(ReleasableSession session) {
        this.session = session;
        this.status = session.start == -1 ? -1 : 0;
    }

    /** A copy of the session to fill in. */
    public ReleasableSession createSession() {
        ReleasableSession copy = new ReleasableSession();
        copy.start = session.start;
        copy.end = session.end;
        return copy;
    }
}
