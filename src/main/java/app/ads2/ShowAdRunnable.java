/*
 * When run for the current waterfall generation, clears the manager's leave dialog and starts
 * showRewardedFlow. It passes the stored rewarded flag along with the success, failure and dismiss
 * runnables.
 */
package app.ads2;

import android.app.Activity;

public final class ShowAdRunnable implements Runnable
{
    public final AdWaterfallManager manager;
    public final int requestId;
    public final boolean rewarded;
    public final Activity activity;
    public final Runnable onSuccess;
    public final Runnable onFailure;
    public final Runnable onDismiss;

    public ShowAdRunnable(AdWaterfallManager mgr, int reqId, boolean rvReady, Activity a,
                   Runnable success, Runnable failure, Runnable dismiss) {
        manager = mgr;
        requestId = reqId;
        rewarded = rvReady;
        activity = a;
        onSuccess = success;
        onFailure = failure;
        onDismiss = dismiss;
    }

    @Override
    public void run() {
        AdWaterfallManager mgr = manager;
        // A stale request id means a newer waterfall has started, so the run is dropped.
        if (requestId != mgr.waterfallGeneration) return;
        mgr.leaveDialog = null;
        if (rewarded) {
            mgr.requestTag = mgr.requestTag;
            mgr.showRewardedFlow(activity, true, onSuccess, onFailure, onDismiss);
        } else {
            mgr.showRewardedFlow(activity, false, onSuccess, onFailure, onDismiss);
        }
    }
}
