/*
 * Runnable that, chosen by the index given at construction, drives one step of an
 * AdWaterfallManager for the stored Activity: prefetching all ads or only the rewarded ad, showing
 * the offerwall or a rewarded ad, or handling a rewarded failure or dismissal.
 */
package app.ads2;

import android.app.Activity;

public final class ActivityRunnable implements Runnable {
    public final int actionIndex;
    public final AdWaterfallManager manager;
    public final Activity activity;

    public ActivityRunnable(AdWaterfallManager waterfallManager, Activity callerActivity, int index) {
        actionIndex = index;
        manager = waterfallManager;
        activity = callerActivity;
    }

    @Override
    public final void run() {
        // Indexes 0 to 6 each map to one manager call; any other index acts like 1 and shows the
        // offerwall.
        switch (actionIndex) {
            case 0: {
                manager.prefetchAllAds(activity);
                break;
            }
            case 1: {
                manager.showOfferwall(activity);
                break;
            }
            case 2: {
                manager.prefetchRewardedAd(activity);
                break;
            }
            case 3: {
                this.manager.onRewardedFailed(activity);
                break;
            }
            case 4: {
                AdWaterfallManager manager = this.manager;
                // The waterfall state is logged before the dismissal handler runs, so the log line
                // comes first.
                manager.logWaterfallState("rewarded interstitial dismissed");
                manager.onRewardedDismissed(activity);
                break;
            }
            case 5: {
                AdWaterfallManager manager = this.manager;
                // Cases 3 and 5 both end in onRewardedFailed; only 5 first logs that no waterfall
                // steps remain.
                manager.logWaterfallState("rewarded interstitial step failed, no steps left");
                manager.onRewardedFailed(activity);
                break;
            }
            case 6: {
                Activity activity = this.activity;
                // Only the activity is passed; showRewardedAd gets null for its other three
                // parameters.
                this.manager.showRewardedAd(activity, null, null, null);
                break;
            }
            default: {
                manager.showOfferwall(activity);
                break;
            }
        }
    }
}
