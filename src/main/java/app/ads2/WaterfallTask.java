/*
 * Runs one of two rewarded-ad steps on an AdWaterfallManager: kind 0 loads a rewarded video, and
 * any other kind shows one or falls back to a rewarded interstitial. Each task carries a
 * generation and does nothing if the manager's counter has since changed; loads compare it with
 * adRequestId and shows compare it with waterfallGeneration, so tasks queued before a reset have
 * no effect. The show path queues a fresh load through runWhenMobileAdsReady, polls a preloaded
 * ad, and on success bumps waterfallGeneration before wiring callbacks and showing it.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AdWaterfall;
import app.callbacks.AppUtils;
import app.callbacks.DeferredAction;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdPreloader;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.UserInfo;

import app.transport.TransportCallback;
import app.handlers.ResponseConsumer;
import app.callbacks5.ActionDispatcher;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WaterfallTask implements Runnable {

    public final int kind;        // 0 = REWARD fetch, non-zero = SHOW
    public final AdWaterfallManager adManager;
    /**
     * Snapshot of the manager counter taken at creation, compared with adRequestId for loads and
     * with waterfallGeneration for shows.
     */
    public final int generation;
    public final Activity activity;
    public final boolean userInitiated;

    /**
     * The int-before-Activity argument order selects the show kind.
     */
    public WaterfallTask(AdWaterfallManager adManager, int generation, Activity activity, boolean userInitiated) {
        this.kind = 1;
        this.adManager = adManager;
        this.generation = generation;
        this.activity = activity;
        this.userInitiated = userInitiated;
    }

    /**
     * The Activity-before-int argument order selects the load kind.
     */
    public WaterfallTask(AdWaterfallManager adManager, Activity activity, int generation, boolean userInitiated) {
        this.kind = 0;
        this.adManager = adManager;
        this.activity = activity;
        this.generation = generation;
        this.userInitiated = userInitiated;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                Activity activity;
                AdWaterfallManager adManager;
                boolean valueMaybe;

                // Prefers the current top activity, and falls back to the one captured at creation
                // when the top one is invalid.
                Activity topActivity = AppContextHolder.current.getCurrentActivity();

                if (AppUtils.isActivityInvalid(topActivity)) {
                    topActivity = this.activity;
                }

                activity = topActivity;

                adManager = this.adManager;

                // If a reset has bumped adRequestId from 4 to 5, a task holding 4 ends here
                // without loading.
                valueMaybe = this.generation == adManager.adRequestId;

                if (valueMaybe) {
                    if (AdWaterfallManager.canShowAds(activity)) {
                        boolean valueIsObviously = !AdWaterfallManager.isCapReached();

                        if (valueIsObviously) {
                            // Cached ad unit ids are loaded directly; with none, ad info is
                            // fetched, and its callback carries the current request id.
                            ArrayList<String> adUnitIds = AdWaterfallManager.getCachedAdUnits(1);

                            if (!adUnitIds.isEmpty()) {
                                adManager.loadRewardedVideo(activity, adUnitIds, null, this.userInitiated);
                            } else {
                                // loadingVideo stays true until other code clears it, so later
                                // tasks skip the fetch in the meantime.
                                if (!adManager.loadingVideo) {
                                    adManager.loadingVideo = true;

                                    UserInfo.instance.fetchFreeUserAdInfo(activity, 2, false,
                                            new TransportCallback(
                                                    adManager,
                                                    adManager.adRequestId,
                                                    activity,
                                                    this.userInitiated
                                            )
                                    );
                                }
                            }
                        }
                    }
                }

                break;
            }

            default: {
                AdWaterfallManager this_ = this.adManager;

                int waterfallGeneration = this_.waterfallGeneration;

                if (this.generation == waterfallGeneration) {

                    Activity activity = this.activity;

                    // An invalid activity ends the task with no show and no change to the
                    // generation.
                    if (!AppUtils.isActivityInvalid(activity)) {
                        boolean capReached = AdWaterfallManager.isCapReached();
                        RewardedAd ad = null;
                        Object paidEventTag = null;

                        if (!capReached) {
                            // Queues a refill load with the current request id, so a new rewarded
                            // ad starts loading while this one is shown.
                            if (AdWaterfallManager.canShowAds(activity) && !AdWaterfallManager.isCapReached()) {
                                int requestId = this_.adRequestId;

                                AdWaterfallManager.runWhenMobileAdsReady(new WaterfallTask(
                                        this_, activity, requestId, true
                                ));
                            }

                            RewardedPreloadManager preloader = this_.rewardedPreloader;

                            // Only a started preload is polled; a null poll result means no ad is
                            // ready and leads to the interstitial fallback.
                            if (preloader.currentId != null) {
                                ad = RewardedAdPreloader.pollAd("reward_ad");

                                if (ad != null) {
                                    AdWaterfall tracker = preloader.tracker;

                                    if (tracker != null) {
                                        // The tracker's sequence becomes the tag for paid-event
                                        // reports; with no tracker the tag stays null.
                                        paidEventTag = (String) tracker.sequence;
                                    }

                                    ad.setOnPaidEventListener(new ActionDispatcher(17, ad, paidEventTag));
                                }
                            }
                        }

                        // Only user-initiated shows record whether a rewarded video was available.
                        if (this.userInitiated) {
                            this_.hadRewardedVideo = ad != null;
                        }

                        if (ad != null) {
                            // Bumping the generation makes other show tasks holding the old value
                            // do nothing, and the new value is handed to the content callback.
                            this_.waterfallGeneration += 1;

                            this_.logWaterfallState("begin user-initiated waterfall at step " + (this_.step = AdFormat.REWARDED_VIDEO));

                            AdWaterfallManager.onAdShowStarted();

                            // One flag instance goes to both the content callback and
                            // showFullScreenAd, so both see the same state.
                            AtomicBoolean activeFlag = new AtomicBoolean(true);

                            int startGeneration = this_.waterfallGeneration;

                            String adUnitId = ad.getAdUnitId();
                            int currentGeneration = this_.waterfallGeneration;

                            ad.setFullScreenContentCallback(
                                    new RewardedAdCallback(this_, activeFlag, adUnitId, currentGeneration, activity)
                            );

                            this_.logWaterfallState("calling RewardedAd.show()");

                            this_.showFullScreenAd(activity, new ResponseConsumer(ad, 17), activeFlag, new DeferredAction(this_, ad, activity, startGeneration, 7),
                                    new ActivityRunnable(this_, activity, 3));
                        } else {

                            // The fallback also bumps the generation, so the interstitial step
                            // runs under a new value and older show tasks stop.
                            this_.waterfallGeneration += 1;

                            this_.logWaterfallState("begin user-initiated waterfall at step " + (this_.step = AdFormat.INTERSTITIAL));
                            this_.logWaterfallState("no available rewarded video, using rewarded interstitial");

                            this_.startRewardedInterstitialStep(activity);
                        }
                    }
                }

                break;
            }
        }
    }
}
