package app.jaltara;

/**
 * The schedule panel's request state: loading while a schedule request is in flight, and an
 * optional message (a rejected time) to show once.
 */
public final class LoadingState {
    public final boolean loading;
    public final String message;

    public LoadingState(boolean loading, String message) {
        this.loading = loading;
        this.message = message;
    }
}
