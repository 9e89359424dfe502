package app.billing;

/** Told that a store request finished, and whether it succeeded. */
public interface CompletionHandler {
    void onComplete(boolean success);
}
