package upstream;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs load tasks one at a time on its own thread and reports back on the caller's looper. */
public final class TaskLoader {
    public static final RetryDecision NO_RETRY = new RetryDecision(-9223372036854775807L, RetryDecision.DONT_RETRY, false);

    private final ExecutorService executor;
    private volatile boolean released;

    public TaskLoader(String threadName) {
        executor = Executors.newSingleThreadExecutor(r -> new Thread(r, threadName));
    }

    /** Starts the task; returns the time it started at. */
    public long startLoading(final LoadTask task, final LoadCallback callback, final int minRetryCount) {
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        final long start = SystemClock.elapsedRealtime();
        executor.execute(new Runnable() {
            int errorCount;

            @Override
            public void run() {
                try {
                    task.load();
                    handler.post(() -> {
                        long now = SystemClock.elapsedRealtime();
                        if (released) {
                            callback.onLoadCanceled(task, now, now - start, true);
                        } else {
                            callback.onLoadCompleted(task, now, now - start);
                        }
                    });
                } catch (final IOException e) {
                    final Runnable retry = this;
                    handler.post(() -> {
                        errorCount++;
                        RetryDecision decision = callback.onLoadError(task, e, errorCount);
                        if (decision.isRetry() && !released) {
                            handler.postDelayed(() -> {
                                if (!released) {
                                    executor.execute(retry);
                                }
                            }, Math.max(0, decision.retryDelayMs));
                        }
                    });
                }
            }
        });
        return start;
    }

    public void release() {
        released = true;
        executor.shutdown();
    }
}
