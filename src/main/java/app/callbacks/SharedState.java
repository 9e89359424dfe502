package app.callbacks;

/**
 * A process-wide value; TaskDispatcher(0) reads it so that the class is initialised early.
 */
public final class SharedState {
    public static volatile Object value;

    private SharedState() {
    }
}
