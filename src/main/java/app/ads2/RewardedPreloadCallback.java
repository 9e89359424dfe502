/*
 * Receives preload events for one start of the rewarded preloader and feeds them back to
 * RewardedPreloadManager and an AdWaterfall tracker. Each instance carries the manager generation
 * that was current when it started. Every event from an older generation is dropped, so a replaced
 * preload cannot change manager state.
 */
package app.ads2;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsLogger;

import app.coachmark.OnboardingUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.rewarded.RewardedAdPreloader;

public final class RewardedPreloadCallback extends PreloadCallbackV2
{
    public final RewardedPreloadManager owner;
    public final int generation;
    public final String placement;
    public final AdWaterfall tracker;
    public final int index;
    public boolean notified;

    public RewardedPreloadCallback(RewardedPreloadManager mgr, int gen, AdWaterfall t, int i, String id) {
        owner = mgr;
        generation = gen;
        tracker = t;
        index = i;
        placement = id;
    }

    @Override
    public void onAdPreloaded(String id, ResponseInfo ri) {
        RewardedPreloadManager mgr = owner;
        if (generation != mgr.generation) return;
        // Cleared on success: refresh treats a false flag as pending or succeeded and does not
        // advance to the next id.
        mgr.loaded = false;
        mgr.gate.reset();
        // notified limits tracker reporting to one result per instance, from whichever event comes
        // first.
        if (!notified) {
            notified = true;
            tracker.onLoadSuccess(index, placement);
        }
        AnalyticsLogger.logLongMessage("RewardedAds::preloaded id=" + id
                + " available=" + RewardedAdPreloader.getNumAdsAvailable(id));
    }

    @Override
    public void onAdFailedToPreload(String id, AdError error) {
        RewardedPreloadManager mgr = owner;
        if (generation != mgr.generation) return;
        // Set on failure so the next refresh destroys this preload and moves on to the next id.
        mgr.loaded = true;
        if (!notified) {
            notified = true;
            tracker.onLoadFailed(index, error.getCode(), placement);
            tracker.finishExhausted();
        }
        AnalyticsLogger.logLongMessage("RewardedAds::preload failed id=" + id
                + " " + error);
    }

    @Override
    public void onAdsExhausted(String id) {
        RewardedPreloadManager mgr = owner;
        if (generation != mgr.generation) return;
        OnboardingUtils.logMessage("RewardedAds::preload cache empty id=", id);
    }
}
