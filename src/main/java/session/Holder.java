package session;

/** Holds the wrapper around a session state. */
public class Holder {
    public static class Wrapper {
        public Object state;

        public Wrapper(Object state) { this.state = state; }
    }

    public final Wrapper wrapper;

    public Holder(Wrapper wrapper) { this.wrapper = wrapper; }
}
