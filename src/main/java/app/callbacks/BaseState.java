package app.callbacks;

/**
 * Base of the app's small value holders; kind tells which holder a subclass is.
 */
public abstract class BaseState {
    public final int kind;

    protected BaseState(int kind) {
        this.kind = kind;
    }
}
