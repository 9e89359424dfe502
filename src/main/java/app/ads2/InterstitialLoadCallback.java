/*
 * Handles the result of one Google interstitial load request. Both outcomes log an analytics event
 * and clear the static interstitialLoading flag. Both then close the request's loading dialog
 * before any further step. On failure the request's own task runs after the dialog closes. On
 * success the ad first gets a paid-event listener and the full-screen callback from the
 * constructor. A MultiTask holding the ad, the activity and the same task then runs once the
 * dialog is dismissed.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.BasicLoadingDialog;
import app.callbacks5.ActionDispatcher;
import app.dispatch8.DispatchTask;
import app.tasks4.MultiTask;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelrenor.app.db.SolneToDao;

/**
 * Load callback for Google interstitial ads.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final String adUnitId;
    /**
     * Attached to the ad only on a successful load, so no full-screen events arrive for failed
     * requests.
     */
    public final com.google.ads.mediation.d_2 fullScreenCallback;
    /**
     * Carries the loading dialog, the activity and the follow-up task; the casts below assume
     * these field types.
     */
    public final SolneToDao requestContext;

    public InterstitialLoadCallback(String adUnitId,
                                    com.google.ads.mediation.d_2 fullScreenCallback,
                                    SolneToDao requestContext) {
        this.adUnitId = adUnitId;
        this.fullScreenCallback = fullScreenCallback;
        this.requestContext = requestContext;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER,
                AnalyticsEvent.loadGoogleInterstitialAdsFailed, loadAdError.getMessage());
        // Cleared before the dialog closes, so a request started from the follow-up task is not
        // blocked by this one.
        AdWaterfallManager.interstitialLoading = false;
        ((BasicLoadingDialog) requestContext.dialog).dismissThen((DispatchTask) requestContext.task);
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdWaterfallManager.analytics.logEvent(AnalyticsComponent.CREDITS_PROVIDER, AnalyticsEvent.googleInterstitialAdLoaded);
        AdWaterfallManager.interstitialLoading = false;

        interstitialAd.setOnPaidEventListener(
                new ActionDispatcher(16, adUnitId, interstitialAd));

        // The callback is attached before the MultiTask receives the ad, so it is already in place
        // when that task runs.
        interstitialAd.setFullScreenContentCallback(fullScreenCallback);

        ((BasicLoadingDialog) requestContext.dialog).dismissThen(
                new MultiTask(requestContext, (Activity) requestContext.activity,
                        (DispatchTask) requestContext.task, interstitialAd, 9));
    }
}
