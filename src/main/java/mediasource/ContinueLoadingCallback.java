package mediasource;

/** Asked by a loader that wants to load more. */
public interface ContinueLoadingCallback {
    void onContinueLoadingRequested(ContinuousLoader source);
}
