/*
 * Holds the static helpers shared by the referrer flow: a Gson instance, a main-looper Handler,
 * and a one-shot latch that is released once the referrer is treated as reported. scheduleRetry
 * posts a DispatchTask with a growing delay or, once retries run out, calls markReported.
 * markReported persists a flag and counts down the latch.
 */
package app.referrer;

import app.dispatch2.DispatchTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AnalyticsLogger;

import com.google.gson.Gson;

import java.util.concurrent.CountDownLatch;

public abstract class ReferrerUtils {

    public static final Gson gson = new Gson();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final CountDownLatch reportLatch = new CountDownLatch(1);

    // Retries with a 1s/2s/4s back-off and gives up after the third retry
    public static void scheduleRetry(Context context, int retryCount) {
        final long[] backoff = {1000, 2000, 4000};
        // Worked values: retryCount 0 posts attempt 1 after 1000 ms, and retryCount 2 posts
        // attempt 3 after 4000 ms. retryCount 3 gives attempt 4, which marks the referrer as
        // reported instead of posting.
        int attempt = retryCount + 1;
        if (attempt >= 4) {
            markReported(context);
            return;
        }
        long delay = backoff[Math.min(retryCount, backoff.length - 1)];
        mainHandler.postDelayed(new DispatchTask(attempt, 8, context), delay);
    }

    public static void markReported(Context context) {
        context.getSharedPreferences("play_install_referrer_capture", Context.MODE_PRIVATE)
            .edit().putBoolean("referrer_reported", true).apply();
        // The latch starts at 1, so only the first call releases waiters. Later calls still
        // rewrite the flag but do not change the latch.
        reportLatch.countDown();
    }

    public static String truncate(String v) {
        String safe = AnalyticsLogger.clip500(v);
        // The value passes through clip500 first and is then cut to at most 100 characters.
        return safe.length() > 100 ? safe.substring(0, 100) : safe;
    }
}
