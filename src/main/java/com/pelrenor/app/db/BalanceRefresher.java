package com.pelrenor.app.db;

import com.pelrenor.app.views.CallEndedTask;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One balance refresh after a call. The first answer completes it (completed), a cancelled refresh
 * ignores answers, and finish hands the outcome to the call-ended task.
 */
public final class BalanceRefresher {
    public final Object cancelled = new AtomicBoolean(false);
    public final Object completed = new AtomicBoolean(false);

    /** Ends the refresh: the task hears whether the balance was refreshed, unless it was cancelled. */
    public void finish(boolean refreshed, CallEndedTask task) {
        if (((AtomicBoolean) cancelled).get()) {
            return;
        }
        task.accept(refreshed);
    }
}
