package com.applovin.impl;

import android.app.Activity;

import app.ads2.AdTask;
import app.ads2.AdWaterfallManager;
import app.ads2.RewardedInterstitialLoadCallback;
import app.callbacks.AppUtils;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * The app's deferred runnables, one case per kind (each kind is added with the caller that posts it):
 * 5 the preparing dialog is gone: shows the interstitial (a = AdWaterfallManager, b = Activity,
 *   d = what runs once the ad closes, e = what runs when no ad can be shown);
 * 6 the rewarded interstitial passed server verification: shows it (a = its load callback, b = the ad,
 *   c = Activity, d = the waterfall generation it belongs to, e = the AdTask run for the reward).
 */
public final class h9_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public h9_2(Object a, Object b, Object c, Object d, Object e, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                AdWaterfallManager manager = (AdWaterfallManager) a;
                Activity activity = (Activity) b;
                Runnable onClosed = (Runnable) d;
                Runnable onNoAd = (Runnable) e;
                if (!manager.showInterstitial(activity, onClosed, onNoAd) && onNoAd != null) {
                    onNoAd.run();
                }
                return;
            }
            case 6: {
                RewardedInterstitialLoadCallback load = (RewardedInterstitialLoadCallback) a;
                RewardedInterstitialAd ad = (RewardedInterstitialAd) b;
                Activity activity = (Activity) c;
                int generation = (Integer) d;
                AdTask onReward = (AdTask) e;
                // A newer waterfall run replaced this one, or the screen is gone: the ad is not shown.
                if (generation != load.adManager.waterfallGeneration || AppUtils.isActivityInvalid(activity)) {
                    return;
                }
                ad.show(activity, rewardItem -> onReward.run());
                return;
            }
            default:
                return;
        }
    }
}
