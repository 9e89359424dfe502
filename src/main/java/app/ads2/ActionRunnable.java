/*
 * Runnable that retries a value update: it casts the callback object held by its
 * PointsRequestCallback to RetryingValueFetcher and calls attemptUpdate on it, passing NaN as the
 * value.
 */
package app.ads2;

public final class ActionRunnable implements Runnable {
    public final int actionIndex;
    public final PointsRequestCallback callback;

    public ActionRunnable(PointsRequestCallback pointsCallback, int invocationIndex) {
        actionIndex = invocationIndex;
        callback = pointsCallback;
    }

    @Override
    public final void run() {
        // Every branch makes the same call, so actionIndex does not change what runs; a callback
        // object of any other type fails here with a ClassCastException.
        switch (actionIndex) {
            case 0:
                RetryingValueFetcher.attemptUpdate((RetryingValueFetcher) callback.callback, Double.NaN);
                break;
            case 1: {
                RetryingValueFetcher.attemptUpdate((RetryingValueFetcher) callback.callback, Double.NaN);
                break;
            }
            case 2: {
                RetryingValueFetcher.attemptUpdate((RetryingValueFetcher) callback.callback, Double.NaN);
                break;
            }
            default:
                RetryingValueFetcher.attemptUpdate((RetryingValueFetcher) callback.callback, Double.NaN);
                break;
        }
    }
}
