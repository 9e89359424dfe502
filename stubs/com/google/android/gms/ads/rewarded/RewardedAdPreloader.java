// Stand-in for Google Mobile Ads: the rewarded-ad preloader: it starts, reports "no fill", and never holds an ad.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;

import java.util.HashSet;
import java.util.Set;

public final class RewardedAdPreloader {
    private static final Set<String> started = new HashSet<>();

    private RewardedAdPreloader() {}

    public static synchronized boolean start(String preloadId, PreloadConfiguration config, PreloadCallbackV2 callback) {
        if (started.contains(preloadId)) return false;
        started.add(preloadId);
        if (callback != null) NoFill.post(() -> callback.onAdFailedToPreload(preloadId, NoFill.loadError()));
        return true;
    }

    public static RewardedAd pollAd(String preloadId) { return null; }
    public static boolean isAdAvailable(String preloadId) { return false; }
    public static int getNumAdsAvailable(String preloadId) { return 0; }

    public static synchronized boolean destroy(String preloadId) { return started.remove(preloadId); }
}
