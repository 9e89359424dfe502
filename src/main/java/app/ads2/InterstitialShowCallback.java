/*
 * Reacts to the show lifecycle of a cached Google interstitial. On dismissal or show failure it
 * clears the manager's displayed flag, logs, starts a prefetch for the next show, and then hands
 * control back through the caller's runnable. Show and impression events record timing and report
 * the impression to the server for this placement.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AppPreferences;
import app.callbacks.AppUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * FullScreenContentCallback for a cached Google interstitial.
 */
public final class InterstitialShowCallback extends FullScreenContentCallback {
    public final AdWaterfallManager adManager;
    public final Activity activity;
    /**
     * Either runnable may be null.
     */
    public final Runnable onDismissed;
    public final Runnable onFailed;
    public final String placement;

    public InterstitialShowCallback(final AdWaterfallManager adManager, final Activity activity,
                              final Runnable onDismissed, final Runnable onFailed,
                              final String placement) {
        this.adManager = adManager;
        this.activity = activity;
        this.onDismissed = onDismissed;
        this.onFailed = onFailed;
        this.placement = placement;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adManager.interstitialDisplayed = false;
        // The same timestamp key is also written when the ad shows, so after dismissal it holds
        // the dismissal time.
        AppPreferences.getInstance().putLong("last_back_nav_ad_time", System.currentTimeMillis());
        AppPreferences.getInstance().putString("time_google_interstitial_ended", AppUtils.getCurrentDateTime(false));
        AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.googleInterstitialAdDismissed, "src=cache");
        // The next prefetch starts before the caller's runnable runs.
        adManager.prefetchInterstitialAd(activity);
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        adManager.interstitialDisplayed = false;
        AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.googleInterstitialAdFailedToShow, "src=cache|code=" + adError.getCode());
        adManager.prefetchInterstitialAd(activity);
        // onFailed is preferred. Without it, onDismissed runs, so the caller still continues after
        // a failed show.
        if (onFailed != null) {
            onFailed.run();
        } else if (onDismissed != null) {
            onDismissed.run();
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Reported under this placement with the fixed type "interstitial".
        com.pelrenor.app.network.ServerSideApi.trackAdImpression(placement, "interstitial");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Written at show time so the value is current even if dismissal never arrives.
        AppPreferences.getInstance().putLong("last_back_nav_ad_time", System.currentTimeMillis());
        AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.googleInterstitialAdShown, "src=cache");
    }
}
