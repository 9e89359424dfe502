/*
 * Handles the result of one rewarded-interstitial load within a waterfall run. requestIndex holds
 * the manager's waterfallGeneration from when the callback was made, and both callbacks return at
 * once if it no longer matches, leaving a newer run's state alone. A failure tries the next server
 * unit, capped at AppConstants.adWaterfallSize, then the filtered local list, each time by
 * starting a new load through loadRewardedInterstitialWaterfall with the same tasks. When no unit
 * is left, it calls finishRewardedInterstitial. A success stops the timeout, closes the connecting
 * dialog and passes the ad on for server verification.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AdWaterfall;
import app.callbacks.AppConstants;
import app.dispatch9.TaskRunnable;
import app.handlers.ResponseConsumer;
import app.tasks7.ContactLookup;

import com.applovin.impl.h9_2;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/// Rewarded-interstitial load callback for one {@code unitIndex} attempt in a waterfall. On
/// failure it advances inside the server units first and, once they are exhausted, continues with
/// the local-floor units that were not already tried, via
/// [AdWaterfallManager#loadRewardedInterstitialWaterfall]. On success it reports the load, wires the
/// paid-event and full-screen callbacks, and hands the ad to [AdWaterfallManager#requestServerVerification].
///
public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback
{
    public final AdWaterfallManager adManager;
    /**
     * Waterfall generation this callback belongs to, compared with manager.waterfallGeneration.
     */
    public final int requestIndex;
    /**
     * Position in localUnits when localFloor is set, otherwise in serverUnits.
     */
    public final int unitIndex;
    public final String adUnitId;
    public final AdWaterfall waterfall;
    /**
     * priority and reportedUnitId are what the AdWaterfall tracker receives on success and
     * failure, separately from adUnitId.
     */
    public final int priority;
    public final String reportedUnitId;
    /**
     * primaryTask, secondaryTask and callback are passed unchanged to each next load and to
     * finishRewardedInterstitial.
     */
    public final ActivityRunnable primaryTask;
    public final Activity activity;
    public final ActivityRunnable secondaryTask;
    public final AdTask callback;
    public final boolean localFloor;
    public final ArrayList<String> localUnits;
    public final ArrayList<String> serverUnits;

    public RewardedInterstitialLoadCallback(AdWaterfallManager manager, int index, int unitIndex, String unit, AdWaterfall waterfall, int priority, String reportedUnitId, ActivityRunnable primaryTask, Activity activity, ActivityRunnable secondaryTask, AdTask adTask, boolean local, ArrayList<String> localUnits, ArrayList<String> serverUnits)
    {
        this.adManager = manager;
        this.requestIndex = index;
        this.unitIndex = unitIndex;
        this.adUnitId = unit;
        this.waterfall = waterfall;
        this.priority = priority;
        this.reportedUnitId = reportedUnitId;
        this.primaryTask = primaryTask;
        this.activity = activity;
        this.secondaryTask = secondaryTask;
        this.callback = adTask;
        this.localFloor = local;
        this.localUnits = localUnits;
        this.serverUnits = serverUnits;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
        // Listener was invalidated by a new waterfall run; do not mutate the new state.
        AdWaterfallManager manager = this.adManager;
        if (this.requestIndex != manager.waterfallGeneration)
            return;
        int errorCode = error.getCode();
        AdWaterfall waterfall = this.waterfall;
        // The failure is reported to the tracker once per failed unit, before the next unit is
        // chosen.
        waterfall.onLoadFailed(this.priority, errorCode, this.reportedUnitId);
        StringBuilder failMessage = new StringBuilder("rewarded interstitial load failed index ").append(this.unitIndex);
        if (this.localFloor)
        {
            failMessage.append(" (local floor)");
        }
        else
        {
            failMessage.append(" (server)");
        }
        failMessage.append(", code=").append(error.getCode()).append(", message=").append(error.getMessage());
        manager.logWaterfallState(failMessage.toString());
        AdTask adTask = this.callback;
        ActivityRunnable secondaryTask = this.secondaryTask;
        ActivityRunnable primaryTask = this.primaryTask;
        ArrayList<String> localUnits = this.localUnits;
        ArrayList<String> serverUnits = this.serverUnits;
        if (this.localFloor)
        {
            // Example: with two local units, a failure at index 0 loads index 1, and a failure at
            // index 1 ends the waterfall.
            int nextLocalIndex = this.unitIndex + 1;
            if (nextLocalIndex < localUnits.size())
            {
                manager.loadRewardedInterstitialWaterfall(this.activity, serverUnits, localUnits, nextLocalIndex, true, adTask, primaryTask, secondaryTask, waterfall);
                return;
            }
            manager.finishRewardedInterstitial(primaryTask, secondaryTask, waterfall);
            return;
        }
        // Server units are capped at AppConstants.adWaterfallSize. Example: 5 server units with
        // adWaterfallSize 3 try only indexes 0 to 2.
        int remaining = AppConstants.adWaterfallSize;
        if (serverUnits.size() < remaining)
        {
            remaining = serverUnits.size();
        }
        // Example: 2 server units and adWaterfallSize 3 give remaining 2, so a failure at index 1
        // ends the server phase.
        int nextIndex = this.unitIndex + 1;
        if (nextIndex < serverUnits.size() && nextIndex < remaining)
        {
            manager.loadRewardedInterstitialWaterfall(this.activity, serverUnits, localUnits, nextIndex, false, adTask, primaryTask, secondaryTask, waterfall);
            return;
        }
        // The local phase starts at index 0 of the list that excludeIds returns, and later local
        // failures index into that same list.
        ArrayList<String> localFallback = AdWaterfallManager.excludeIds(localUnits, serverUnits);
        if (!localFallback.isEmpty())
        {
            manager.log("rewarded interstitial server ad_units no fill, trying local floor waterfall: " + localFallback);
            manager.loadRewardedInterstitialWaterfall(this.activity, serverUnits, localFallback, 0, true, adTask, primaryTask, secondaryTask, waterfall);
        }
        else
        {
            // No local units are left to try, so the waterfall is finished with the same tasks.
            manager.finishRewardedInterstitial(primaryTask, secondaryTask, waterfall);
        }
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd loadedAd)
    {
        AdWaterfallManager manager = this.adManager;
        // Listener was invalidated by a new waterfall run; do not mutate the new state.
        if (this.requestIndex != manager.waterfallGeneration)
            return;
        // Stops the manager's pending load timeout now that a unit has loaded.
        manager.cancelTimeout();
        ContactLookup.dismissSafely(manager.connectingDialog);
        int adUnitIndex = this.unitIndex;
        String adUnitId = this.adUnitId;
        manager.logWaterfallState("rewarded interstitial loaded index " + adUnitIndex + ": " + adUnitId);
        AdWaterfall waterfall = this.waterfall;
        waterfall.onLoadSuccess(this.priority, this.reportedUnitId);
        // Flag starting true, shared between the full-screen callback and
        // requestServerVerification.
        AtomicBoolean completed = new AtomicBoolean(true);
        loadedAd.setOnPaidEventListener(new ContactFilter(adUnitId, waterfall, loadedAd, 2));
        loadedAd.setFullScreenContentCallback(new com.google.ads.mediation.d_2(3, this, completed));
        // verifiedCallback wraps the loaded ad, and activityHandler is built from this callback,
        // the ad, the activity, the generation and the task.
        ResponseConsumer verifiedCallback = new ResponseConsumer(loadedAd, 18);
        Activity activity = this.activity;
        int requestIndex = this.requestIndex;
        AdTask adTask = this.callback;
        h9_2 activityHandler = new h9_2(this, loadedAd, activity, requestIndex, adTask, 6);
        ActivityRunnable secondaryTask = this.secondaryTask;
        // secondaryTask is handed over wrapped in a TaskRunnable.
        manager.requestServerVerification(activity, verifiedCallback, completed, activityHandler, new TaskRunnable(secondaryTask, 9));
    }
}
