package app.ads2;

/**
 * Called once the ad flow is finished, whether an ad was shown or skipped.
 */
public interface AdCompletionListener {
    /**
     * Callers wait on this to continue, so every path that shows no ad must still call it.
     */
    void showAdComplete();
}
