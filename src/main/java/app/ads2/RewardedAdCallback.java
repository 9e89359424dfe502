package app.ads2;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelrenor.app.network.ServerSideApi;

import java.util.concurrent.atomic.AtomicBoolean;

/// Rewarded-ad coordinator extending {@link FullScreenContentCallback}. Callbacks from an older waterfall
/// generation are ignored.
///
/// - {@link #onAdDismissedFullScreenContent}: forwards to [AdWaterfallManager#onRewardedDismissed].
/// - {@link #onAdFailedToShowFullScreenContent}: starts a rewarded-interstitial fallback while the
///   manager is still on the rewarded video step.
/// - {@link #onAdImpression}: reports the impression to the server via
///   [ServerSideApi#trackAdImpression] when the flag is set.
/// - {@link #onAdShowedFullScreenContent}: logs the show event.
///
public final class RewardedAdCallback extends FullScreenContentCallback
{
    public final AdWaterfallManager adManager;
    /**
     * The flag is passed in, not created here. onAdImpression reports to the server only while it
     * reads true.
     */
    public final AtomicBoolean firedOnce;
    public final String adUnitId;
    /**
     * This is the manager's generation when the ad was loaded. Every callback except
     * onAdImpression returns early once the manager has moved to a newer one.
     */
    public final int waterfallGeneration;
    public final Activity activity;

    public RewardedAdCallback(AdWaterfallManager manager, AtomicBoolean completed, String adUnitId, int waterfallGeneration, Activity activity)
    {
        this.adManager = manager;
        this.firedOnce = completed;
        this.adUnitId = adUnitId;
        this.waterfallGeneration = waterfallGeneration;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        // Listener was invalidated by a new waterfall run; do not mutate the new state.
        if (waterfallGeneration != adManager.waterfallGeneration)
            return;
        adManager.logWaterfallState("rewarded video dismissed");
        adManager.onRewardedDismissed(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        // Listener was invalidated by a new waterfall run; do not mutate the new state.
        if (waterfallGeneration != adManager.waterfallGeneration)
            return;
        // The failure is logged before the step check. So every show failure of the current
        // generation is recorded, whether a fallback starts or not.
        adManager.logConsecutiveAdEvent("show_fail", "code=" + adError.getCode());
        adManager.logWaterfallState("rewarded video failed to show, code=" + adError.getCode() + ", message=" + adError.getMessage());
        // Fall back to a rewarded interstitial while still on the rewarded video step.
        if (adManager.step == AdFormat.REWARDED_VIDEO)
            adManager.startRewardedInterstitialStep(activity);
    }

    @Override
    public void onAdImpression()
    {
        super.onAdImpression();
        // Impressions skip the generation check. An impression from a superseded waterfall is
        // still reported when the flag is set.
        if (firedOnce.get())
        {
            ServerSideApi.trackAdImpression(adUnitId, "rewarded_video");
        }
    }

    @Override
    public void onAdShowedFullScreenContent()
    {
        // Listener was invalidated by a new waterfall run; do not mutate the new state.
        if (waterfallGeneration != adManager.waterfallGeneration)
            return;
        adManager.logConsecutiveAdEvent("show", "format=video");
        adManager.logWaterfallState("rewarded video showed full screen content");
    }
}
