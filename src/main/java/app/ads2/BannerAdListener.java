package app.ads2;

import android.view.ViewGroup;

import app.callbacks.AdWaterfall;
import app.callbacks.AppConstants;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

/// Banner-ad load listener for a single load attempt. On {@link #onAdLoaded} it destroys any other banner in
/// [#container] found via [AdWaterfallManager#findAdView] and adds [#adView]; a refresh of [#adView] itself leaves
/// it in place. On {@link #onAdFailedToLoad} it
/// reports the failure and tries the next attempt until [AppConstants#adWaterfallSize] attempts were made, then
/// runs [#onFailed].
///
public final class BannerAdListener extends AdListener
{
    public final AdWaterfallManager adManager;
    public final AdWaterfall callback;
    public final int index;
    public final String adUnitId;
    public final int attempt;
    public final TrackableActivity activity;
    public final ViewGroup container;
    public final Runnable onFailed;
    public final boolean isFullBanner;
    public final AdView adView;

    public BannerAdListener(AdWaterfallManager manager, AdWaterfall adCallback, int index, String adUnitId, int attempt, TrackableActivity activity, ViewGroup container, Runnable onFailed, boolean isFullBanner, AdView adView)
    {
        this.adManager = manager;
        this.callback = adCallback;
        this.index = index;
        this.adUnitId = adUnitId;
        this.attempt = attempt;
        this.activity = activity;
        this.container = container;
        this.onFailed = onFailed;
        this.isFullBanner = isFullBanner;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
        super.onAdFailedToLoad(error);
        callback.onLoadFailed(index, error.getCode(), adUnitId);
        // attempt counts from zero. With adWaterfallSize 3, attempts 0, 1 and 2 are made before giving
        // up.
        if (attempt + 1 < AppConstants.adWaterfallSize)
        {
            // More attempts left: load the next one.
            adManager.loadBannerAd(activity, container, attempt + 1, onFailed, callback, isFullBanner);
        }
        else
        {
            // All attempts used: record the failure and run the failure callback.
            AdWaterfallManager.bannerBackoff.recordNoFill();
            callback.finishExhausted();
            if (onFailed != null)
            {
                onFailed.run();
            }
        }
    }

    @Override
    public void onAdImpression()
    {
        super.onAdImpression();
        // The unit ID is read from the loaded view, not from the adUnitId passed to the
        // constructor.
        ServerSideApi.trackAdImpression(this.adView.getAdUnitId(), "banner");
    }

    @Override
    public void onAdLoaded()
    {
        super.onAdLoaded();
        AdWaterfallManager.bannerBackoff.reset();
        callback.onLoadSuccess(index, adUnitId);
        // Remove and destroy the existing ad view first so only one banner is in the container,
        // then add the new loaded view.
        AdView existingAd = AdWaterfallManager.findAdView(container);
        // A refresh of the banner already shown leaves it in place.
        if (existingAd == this.adView)
        {
            return;
        }
        // The found banner is removed from its own parent, which need not be container.
        if (existingAd != null)
        {
            ViewGroup parent = (ViewGroup) existingAd.getParent();
            // The old view is destroyed before it is detached, so it never stays in the hierarchy
            // while still alive.
            existingAd.destroy();
            if (parent != null)
            {
                parent.removeView(existingAd);
            }
        }
        container.addView(this.adView);
    }
}
