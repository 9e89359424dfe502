/*
 * Tracks consecutive no-fill results for one named ad source and turns them into an exponential
 * wait before the next load. recordNoFill grows the wait and stores a deadline on the
 * elapsed-realtime clock, which ignores wall-clock changes. isBackingOff compares the current time
 * against that deadline. reset clears the count and deadline and removes any pending retry from
 * the main-thread handler.
 */
package app.ads2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.callbacks.AnalyticsLogger;
import app.display.AdUtils;
import app.dispatch8.DispatchTask;

public final class AdNoFillBackoff {

    private static final long BASE_MS = 1000L;
    private static final long MAX_MS = 64000L;
    private static final int MAX_SHIFT = 6;

    public final String name;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public DispatchTask retryTask;
    public int failCount = 0;
    public long backoffUntil = 0L;

    public AdNoFillBackoff(final String name) {
        this.name = name;
    }

    public final boolean isBackingOff() {
        // With zero failures there is no backoff, even if an old deadline is still stored.
        if (this.failCount == 0) return false;
        return SystemClock.elapsedRealtime() < this.backoffUntil;
    }

    public final void recordNoFill() {
        // The shift uses the count before it is incremented. The first no-fill waits 1000 ms, the
        // second 2000, and the seventh 1000<<6 = 64000. The shift is capped at 6, so every later
        // no-fill also waits 64000.
        final long delay = Math.min(AdNoFillBackoff.MAX_MS, AdNoFillBackoff.BASE_MS << Math.min(this.failCount++, AdNoFillBackoff.MAX_SHIFT));
        this.backoffUntil = SystemClock.elapsedRealtime() + delay;
        AdUtils.logBuilder(new StringBuilder("AdNoFillBackoff[").append(this.name).append("]: no fill #").append(this.failCount).append(", next attempt in ").append(delay), "ms");
    }

    public final void reset() {
        if (this.retryTask != null) {
            this.handler.removeCallbacks(this.retryTask);
            this.retryTask = null;
        }
        // A pending retry is cancelled even when there were no failures. Only a real reset clears
        // the state and logs.
        if (this.failCount == 0) return;
        this.failCount = 0;
        this.backoffUntil = 0L;
        AnalyticsLogger.logLongMessage("AdNoFillBackoff[" + this.name + "]: filled, backoff reset");
    }
}
