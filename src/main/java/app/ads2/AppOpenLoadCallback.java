/*
 * Receives the load result of one app-open ad attempt for AppOpenManager and moves its waterfall
 * on. A failure reports the error and either loads the next CallRecord or ends the waterfall. A
 * success stores the ad and hands it to any listener that is waiting. Both paths first compare
 * requestId with the manager's requestCounter, so only the most recent loadAd call affects shared
 * state.
 */
package app.ads2;

import android.app.Activity;
import android.util.Log;

import app.callbacks.AdWaterfall;
import app.callbacks.AppUtils;
import app.callbacks2.MultiTaskCallback;
import app.support.CallRecord;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Load callback for each app-open ad request in the waterfall.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager manager;
    public final int requestId;
    public final String adUnitId;
    public final CallRecord adRequest;
    public final int requestType;
    public final String source;
    public final Activity activity;

    public AppOpenLoadCallback(AppOpenManager manager, int requestId, String adUnitId,
                               CallRecord adRequest, int requestType, String source, Activity activity) {
        this.manager = manager;
        this.requestId = requestId;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.requestType = requestType;
        this.source = source;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // loadAd increments requestCounter on every attempt, so a result for an older attempt
        // returns here untouched. For example, callback 3 arriving after load 4 has started
        // changes nothing.
        if (requestId != manager.requestCounter) return;
        manager.cancelFetchTimeout();
        manager.isLoadingAd = false;
        ((AdWaterfall) adRequest.waterfall).onLoadFailed(requestType, loadAdError.getCode(), source);
        // An empty next() result means no unit is left to try. The no-fill is then recorded for
        // backoff, and any waiting listener is released without an ad.
        CallRecord nextRequest = adRequest.next();
        if (nextRequest != null) {
            manager.loadAd(activity, nextRequest);
            return;
        }
        manager.adTracker.recordNoFill();
        ((AdWaterfall) adRequest.waterfall).finishExhausted();
        manager.cancelPendingShow();
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        if (requestId != manager.requestCounter) return;
        Log.d("AppOpenManager", "onAdLoaded");
        manager.cancelFetchTimeout();
        manager.isLoadingAd = false;
        manager.appOpenAd = ad;
        ad.setOnPaidEventListener(new MultiTaskCallback(adUnitId, adRequest, ad, 28));
        // This timestamp starts the four-hour window checked by isAdAvailable.
        manager.lastLoadTime = new Date().getTime();
        manager.adTracker.reset();
        ((AdWaterfall) adRequest.waterfall).onLoadSuccess(requestType, source);

        // A listener is waiting when showAdIfAvailableOrWait found no ad. The wait timeout is
        // removed first so that it cannot also fire for this listener.
        if (manager.pendingCallback != null) {
            if (manager.showWaitTimeout != null) {
                manager.handler.removeCallbacks(manager.showWaitTimeout);
                manager.showWaitTimeout = null;
            }
            // The tracked foreground activity is preferred, and the activity that started the load
            // is used if that one is invalid. If neither exists, the listener still completes, so
            // the caller is never left waiting.
            Activity showActivity = AppUtils.isActivityInvalid(manager.currentActivity)
                    ? activity : manager.currentActivity;
            AdCompletionListener pending = manager.pendingCallback;
            manager.pendingCallback = null;
            if (showActivity != null) {
                manager.showAdIfAvailable(showActivity, pending);
            } else {
                pending.showAdComplete();
            }
        }
    }
}
