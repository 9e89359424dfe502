/*
 * Runs one of several ad actions on a shared AdWaterfallManager, chosen by the kind fixed at
 * construction. Kind 0 invalidates pending rewarded loads and empties the rewarded preloader. Kind
 * 1 shows a survey. Kind 2 retries an interstitial prefetch only when the app is in the foreground
 * with a live activity. Any other kind records an earned reward and runs the manager's reward
 * callback.
 */
package app.ads2;

import com.google.android.gms.ads.rewarded.RewardedAdPreloader;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.views.MyApplication;
import com.pelrenor.app.views.TrackableActivity;
import com.pollfish.Pollfish;

import app.callbacks.AppUtils;

import java.util.Collections;

// kind selects which ad task runs
public final class AdTask implements Runnable {

    /**
     * Selects the branch in run(); any value other than 0, 1 and 2 falls to the reward-earned
     * branch.
     */
    public final int kind;
    public final AdWaterfallManager manager;

    public AdTask(AdWaterfallManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    /**
     * Fixes kind to 1, so run() takes the survey branch; the activity argument is not stored.
     */
    public AdTask(AdWaterfallManager manager, TrackableActivity activity) {
        this.kind = 1;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                AdWaterfallManager adManager = this.manager;

                // Bumping the request id makes a queued load task that holds the old id stop
                // before loading, because that task compares its id with adRequestId.
                ++adManager.adRequestId;

                adManager.loadingVideo = false;
                RewardedPreloadManager preloader = adManager.rewardedPreloader;
                ++preloader.generation;

                // Only a preloader with a current id has started a preload, so the preload tagged
                // reward_ad is destroyed only in that case.
                if (preloader.currentId != null) {
                    RewardedAdPreloader.destroy("reward_ad");
                }

                preloader.currentId = null;
                preloader.loaded = false;
                preloader.tracker = null;
                // Both id lists become the same empty list and the index returns to 0, so the next
                // waterfall starts again from the first id.
                preloader.serverIds = preloader.ids = Collections.emptyList();
                preloader.index = 0;

                break;
            }

            case 1:
                Pollfish.show();

                break;

            case 2: {
                AdWaterfallManager this_ = this.manager;

                // A retry is dropped, not deferred, when the app is in the background or has no
                // live activity; nothing here queues it again.
                if (!MyApplication.inForeground) {
                    this_.log("interstitial prefetch retry skipped, app backgrounded");
                } else {
                    TrackableActivity currentActivity = AppContextHolder.current.getCurrentActivity();

                    if (AppUtils.isActivityInvalid(currentActivity)) {
                        this_.log("interstitial prefetch retry skipped, no live activity");
                    } else {
                        this_.log("interstitial prefetch retry after no fill");

                        this_.prefetchInterstitialAd(currentActivity);
                    }
                }

                break;
            }

            default: {
                AdWaterfallManager this_ = this.manager;

                this_.logWaterfallState("rewarded interstitial reward earned (waterfall callback)");

                // The flag is set before the callback runs, so code reached from onRewarded
                // already sees the reward as earned.
                this_.earnedReward = true;

                this_.logConsecutiveAdEvent("reward");

                Runnable onRewarded = this_.onRewarded;

                if (onRewarded != null) {
                    onRewarded.run();
                }

                break;
            }
        }
    }
}
