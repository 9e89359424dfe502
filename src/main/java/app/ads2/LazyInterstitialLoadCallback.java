package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelrenor.app.db.InterstitialReadyTask;

/**
 * Load callback of the interstitial that showLazyInterstitial loads while its dialog shows. A
 * failed load (no fill) goes to the failure handler; a loaded ad gets that handler as its
 * full-screen callback and is handed to onLoaded.
 */
public final class LazyInterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final String adUnitId;
    public final com.google.ads.mediation.d_2 failureHandler;
    public final InterstitialReadyTask onLoaded;

    public LazyInterstitialLoadCallback(String adUnitId, com.google.ads.mediation.d_2 failureHandler,
                                        InterstitialReadyTask onLoaded) {
        this.adUnitId = adUnitId;
        this.failureHandler = failureHandler;
        this.onLoaded = onLoaded;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AdWaterfallManager", "lazy interstitial " + adUnitId + " failed to load: " + loadAdError.getMessage());
        AdWaterfallManager.interstitialLoading = false;
        failureHandler.onAdFailedToShowFullScreenContent(loadAdError);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdWaterfallManager.interstitialLoading = false;
        interstitialAd.setFullScreenContentCallback(failureHandler);
        onLoaded.accept(interstitialAd);
    }
}
