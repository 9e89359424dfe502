/*
 * Handles the outcome of one interstitial load attempt in a two-phase waterfall. Server units are
 * tried in order up to a cap. After them come the floor units, starting again at index 0. Each
 * failure asks the manager to load the next index, with the same unit lists and listener. On
 * success the ad is stored on the manager, the shared backoff is reset and any pending fallback
 * callback runs. When both phases are exhausted the manager's no-fill handler is called.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AppConstants;
import app.callbacks.AppUtils;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

/**
 * InterstitialAdLoadCallback for the interstitial prefetch waterfall.
 */
public final class InterstitialPrefetchCallback extends InterstitialAdLoadCallback {
    public final AdWaterfallManager adManager;
    public final Activity activity;
    public final String adUnitId;
    public final AdWaterfall listener;
    /**
     * Slot index reported to the listener; separate from waterfallIndex, which is the position in
     * the unit list.
     */
    public final int index;
    public final String placement;
    public final int waterfallIndex;
    /**
     * True while the floor phase runs. localUnits is then the list being walked.
     */
    public final boolean localFloor;
    public final ArrayList<String> localUnits;
    public final ArrayList<String> serverUnits;

    public InterstitialPrefetchCallback(
            final AdWaterfallManager adManager,
            final Activity activity,
            final String adUnitId,
            final AdWaterfall listener,
            final int index,
            final String placement,
            final int waterfallIndex,
            final boolean localFloor,
            final ArrayList<String> localUnits,
            final ArrayList<String> serverUnits) {
        this.adManager = adManager;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.index = index;
        this.placement = placement;
        this.waterfallIndex = waterfallIndex;
        this.localFloor = localFloor;
        this.localUnits = localUnits;
        this.serverUnits = serverUnits;
    }

    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        // The pending flag is cleared first, on success and before anything else.
        adManager.interstitialPending = false;
        // Host validity only decides an extra analytics label. The ad is stored even when the
        // activity is no longer valid.
        final boolean hostInactive = AppUtils.isActivityInvalid(activity);
        // Paid events are attributed to this unit id, with type code 1.
        interstitialAd.setOnPaidEventListener(new ContactFilter(adUnitId, listener, interstitialAd, 1));
        adManager.interstitialAd = interstitialAd;
        adManager.currentInterstitialUnitId = adUnitId;
        listener.onLoadSuccess(index, placement);
        // A fill clears the shared interstitial backoff and cancels its pending retry.
        AdWaterfallManager.interstitialBackoff.reset();
        if (hostInactive) {
            AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.userAction, "interstitial_prefetch_kept|host=inactive");
        }
        // The fallback callback runs only after the ad is stored on the manager, so it can find it
        // there.
        final RewardedShowTask cb = adManager.fallbackCallback;
        if (cb != null) {
            cb.run();
        }
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError error) {
        // The listener hears about every failed attempt, not only the last one.
        listener.onLoadFailed(index, error.getCode(), placement);
        adManager.log("prefetchGoogleInterstitialAd load failed index " + waterfallIndex + (localFloor ? " (local floor)" : " (server)") + ": " + error.getMessage());
        if (localFloor) {
            final int next = waterfallIndex + 1;
            // Example: with two floor units, index 0 fails and loads 1; index 1 fails, next is 2,
            // which is not below 2, so the waterfall ends in no fill.
            if (next < localUnits.size()) {
                adManager.loadInterstitialWaterfall(activity, serverUnits, localUnits, next, true, listener);
            } else {
                adManager.onInterstitialNoFill(listener);
                AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.loadGoogleInterstitialAdsFailed, adUnitId + ": " + error.getMessage());
            }
            return;
        }
        // The server phase is capped at min(serverUnits.size(), AppConstants.adWaterfallSize); with 5
        // units and adWaterfallSize 3, only indexes 0 to 2 are tried.
        final int maxWaterfall = (serverUnits.size() < AppConstants.adWaterfallSize ? serverUnits.size() : AppConstants.adWaterfallSize);
        final int next = waterfallIndex + 1;
        if (next < serverUnits.size() && next < maxWaterfall) {
            adManager.loadInterstitialWaterfall(activity, serverUnits, localUnits, next, false, listener);
            return;
        }
        // The floor phase gets the list that excludeIds builds from the local and server units. An
        // empty list ends in no fill without any floor attempt.
        final ArrayList<String> floor = AdWaterfallManager.excludeIds(localUnits, serverUnits);
        if (!floor.isEmpty()) {
            adManager.log("prefetchGoogleInterstitialAd server ad_units no fill, trying local floor waterfall: " + floor);
            // The floor list is passed as localUnits, so later floor failures index into it, not
            // into the original local list.
            adManager.loadInterstitialWaterfall(activity, serverUnits, floor, 0, true, listener);
        } else {
            adManager.onInterstitialNoFill(listener);
            AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.loadGoogleInterstitialAdsFailed, adUnitId + ": " + error.getMessage());
        }
    }
}
