package callback;

/**
 * Hands the account info fetched for a screen to its listener (the screen's view model); the
 * answer is applied to the listener through DeferredTask kind 7.
 */
public final class GetInfoCallbackAdapter {
    public final Object listener;

    public GetInfoCallbackAdapter(Object listener) {
        this.listener = listener;
    }
}
