/*
 * Decides whether a fetched number differs from a reference threshold. While it does not, it
 * schedules up to three delayed retries on the main looper, then reports the last value and the
 * verdict to a ValueCallback2.
 */
package app.ads2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dispatch9.TaskRunnable;

public final class RetryingValueFetcher
{
    public static final long[] RETRY_DELAYS_MS = { 1_500, 3_000, 5_500 };
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;
    public final double threshold;
    public double lastValue = Double.NaN;
    public int retryCount;
    public final ValueCallback2 callback;

    public RetryingValueFetcher(Context ctx, double thresh, ValueCallback2 consumer) {
        context = ctx;
        threshold = thresh;
        callback = consumer;
    }

    public static void attemptUpdate(RetryingValueFetcher f, double value) {
        // A non-finite value is ignored, so an earlier finite value is kept.
        if (Double.isFinite(value)) {
            f.lastValue = value;
        }
        double threshold = f.threshold;
        double lastValue = f.lastValue;
        // Example: threshold 10 with value 10.0 gives accept false. A NaN threshold accepts any
        // finite value, and a lastValue that is still NaN never accepts.
        boolean accept = Double.isFinite(lastValue) && (!Double.isFinite(threshold) ||
                Math.abs(lastValue - threshold) > 1.0e-07);
        if (!accept && f.retryCount < RETRY_DELAYS_MS.length) {
            Handler handler = f.handler;
            TaskRunnable runnable = new TaskRunnable(f, 13);
            // retryCount 0, 1 and 2 pick delays of 1500, 3000 and 5500 ms. At 3 the callback fires
            // with accept false.
            int retryCount = f.retryCount;
            f.retryCount = retryCount + 1;
            handler.postDelayed(runnable, RETRY_DELAYS_MS[retryCount]);
        } else {
            f.callback.onResult(f.lastValue, accept);
        }
    }
}
