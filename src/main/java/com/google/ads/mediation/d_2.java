package com.google.ads.mediation;

import android.util.Log;

import app.ads2.AdCompletionListener;
import app.ads2.AppOpenManager;
import app.ads2.RewardedInterstitialLoadCallback;
import app.dispatch9.TaskRunnable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelrenor.app.network.ServerSideApi;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's full-screen ad callbacks, one per kind:
 * 0 a lazily loaded interstitial (c = the runnable that runs when it cannot be shown, d = its ad unit id);
 * 1 the app-open ad (c = AppOpenManager, d = the AdCompletionListener waiting for the ad to end);
 * 3 a rewarded interstitial of the waterfall (c = its RewardedInterstitialLoadCallback, d = the
 *   AtomicBoolean that allows its impression to be reported).
 */
public final class d_2 extends FullScreenContentCallback {
    public final int kind;
    public final Object c;
    public final Object d;

    public d_2(int kind, Object c, Object d) {
        this.kind = kind;
        this.c = c;
        this.d = d;
    }

    public d_2(Runnable onFailure, String adUnitId) {
        this(0, onFailure, adUnitId);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 1: {
                Log.d("AppOpenManager", "Ad dismissed fullscreen content.");
                finishAppOpenAd();
                return;
            }
            case 3: {
                RewardedInterstitialLoadCallback load = (RewardedInterstitialLoadCallback) c;
                // Listener was invalidated by a new waterfall run; do not mutate the new state.
                if (load.requestIndex != load.adManager.waterfallGeneration) {
                    return;
                }
                load.adManager.logWaterfallState("rewarded interstitial dismissed");
                load.adManager.onRewardedDismissed(load.activity);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (kind) {
            case 1: {
                Log.d("AppOpenManager", "Ad failed to show: " + adError.getMessage());
                finishAppOpenAd();
                return;
            }
            case 3: {
                RewardedInterstitialLoadCallback load = (RewardedInterstitialLoadCallback) c;
                if (load.requestIndex != load.adManager.waterfallGeneration) {
                    return;
                }
                load.adManager.logConsecutiveAdEvent("show_fail", "code=" + adError.getCode());
                load.adManager.logWaterfallState("rewarded interstitial failed to show, code=" + adError.getCode()
                        + ", message=" + adError.getMessage());
                load.adManager.onRewardedFailed(load.activity);
                return;
            }
            default: {
                Log.d("AdWaterfallManager", "interstitial " + d + " failed to show: " + adError.getMessage());
                ((Runnable) c).run();
                return;
            }
        }
    }

    @Override
    public void onAdImpression() {
        if (kind == 3) {
            RewardedInterstitialLoadCallback load = (RewardedInterstitialLoadCallback) c;
            // Impressions skip the generation check; the flag alone decides.
            if (((AtomicBoolean) d).get()) {
                ServerSideApi.trackAdImpression(load.adUnitId, "rewarded_interstitial");
            }
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        switch (kind) {
            case 1: {
                Log.d("AppOpenManager", "Ad showed fullscreen content.");
                AppOpenManager.isShowingAd = true;
                AppOpenManager manager = (AppOpenManager) c;
                // After 5 s an ad activity still in front may be closed (auto-skip).
                manager.handler.postDelayed(new TaskRunnable(this, 4), 5000L);
                return;
            }
            case 3: {
                RewardedInterstitialLoadCallback load = (RewardedInterstitialLoadCallback) c;
                if (load.requestIndex != load.adManager.waterfallGeneration) {
                    return;
                }
                load.adManager.logConsecutiveAdEvent("show", "format=rewarded_interstitial");
                load.adManager.logWaterfallState("rewarded interstitial showed full screen content");
                return;
            }
            default:
                return;
        }
    }

    /** The app-open ad is used up: clears it, lets the waiting screen go on and loads the next one. */
    private void finishAppOpenAd() {
        AppOpenManager manager = (AppOpenManager) c;
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        ((AdCompletionListener) d).showAdComplete();
        manager.fetchAd(manager.currentActivity);
    }
}
