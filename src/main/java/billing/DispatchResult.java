package billing;

/** Receives the outcome of a billing dispatch: the key and whether it went through. */
public interface DispatchResult {
    void onResult(Object key, boolean ok);
}
