package session;

/** The named state of a session. */
public class State {
    public final Session session;
    public String name;

    public State(Session session) { this.session = session; }
}
