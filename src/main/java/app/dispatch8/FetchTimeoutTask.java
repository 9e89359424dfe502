package app.dispatch8;

import android.app.Activity;

import app.ads2.AppOpenManager;
import app.callbacks.AdWaterfall;
import app.support.CallRecord;

/**
 * Fires when an app-open ad unit has not answered in time: while that load is still the current
 * one, it counts as failed and the waterfall moves to the next unit, or ends and releases a waiting
 * screen.
 */
public final class FetchTimeoutTask implements Runnable {
    public final AppOpenManager manager;
    public final int requestId;
    public final CallRecord adRequest;
    public final int attemptId;
    public final String source;
    public final Activity activity;

    public FetchTimeoutTask(AppOpenManager manager, int requestId, CallRecord adRequest, int attemptId, String source,
                            Activity activity) {
        this.manager = manager;
        this.requestId = requestId;
        this.adRequest = adRequest;
        this.attemptId = attemptId;
        this.source = source;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (manager.fetchTimeout == this) {
            manager.fetchTimeout = null;
        }
        if (requestId != manager.requestCounter || !manager.isLoadingAd) {
            return;
        }
        manager.isLoadingAd = false;
        AdWaterfall session = (AdWaterfall) adRequest.waterfall;
        session.onLoadFailed(attemptId, -1, source);
        CallRecord next = adRequest.next();
        if (next != null) {
            manager.loadAd(activity, next);
            return;
        }
        session.finishExhausted();
        manager.cancelPendingShow();
    }
}
