package app.dispatch3;

/** Drives a player; state holds what listeners are told. */
public final class PlayerController {
    /** What the player shows now. */
    public static final class State {
        public SelectionClickListener mediaInfo;
    }

    public final State state = new State();
}
