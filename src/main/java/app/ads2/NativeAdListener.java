/*
 * Reports the result of one native ad attempt to an AdWaterfall and decides whether the waterfall
 * continues. On failure the error is always reported first. A retry then needs a usable activity,
 * a container still attached to a window, test mode off and attempts left. If any of these fails,
 * the waterfall is finished. Impressions are reported to the server with the analytics source and
 * the type "native".
 */
package app.ads2;

import android.view.ViewGroup;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppConstants;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

/**
 * Listener for a native ad request: on failure it retries with the next attempt while the
 * activity and container are still usable, otherwise it finishes the waterfall.
 */
public final class NativeAdListener extends AdListener {
    public final AdWaterfallManager adManager;
    public final AdWaterfall callback;
    public final int adSlot;
    public final String placementName;
    public final TrackableActivity activity;
    public final ViewGroup container;
    /**
     * Zero-based index of this attempt; each retry passes retryAttempt + 1 to loadNativeAd along
     * with the same callback.
     */
    public final int retryAttempt;
    public final String analyticsSource;

    public NativeAdListener(AdWaterfallManager adManager,
                            AdWaterfall callback,
                            int adSlot,
                            String placementName,
                            TrackableActivity activity,
                            ViewGroup container,
                            int retryAttempt,
                            String analyticsSource) {
        this.adManager = adManager;
        this.callback = callback;
        this.adSlot = adSlot;
        this.placementName = placementName;
        this.activity = activity;
        this.container = container;
        this.retryAttempt = retryAttempt;
        this.analyticsSource = analyticsSource;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        callback.onLoadFailed(adSlot, loadAdError.getCode(), placementName);
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.showGoogleBannerAd,
                "Native Ad Failed: " + loadAdError.getMessage());
        // A destroyed activity or a detached container gets no retry, so no ad is loaded into a
        // view that cannot display it.
        boolean isValid = !AppUtils.isActivityInvalid(activity);
        if (isValid && container.isAttachedToWindow()) {
            // In test mode there is never a retry. Example: with adWaterfallSize 3, attempts 0, 1 and
            // 2 run, and then the waterfall finishes.
            if (!AppConstants.isTestMode && retryAttempt + 1 < AppConstants.adWaterfallSize) {
                adManager.loadNativeAd(activity, container, retryAttempt + 1, callback);
            } else {
                callback.finishExhausted();
            }
        } else {
            callback.finishExhausted();
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Reported after the superclass handler, once for each impression callback this listener
        // receives.
        ServerSideApi.trackAdImpression(analyticsSource, "native");
    }
}
