package app.callbacks;

import android.app.Activity;

import app.ads2.AdWaterfallManager;

/** The user accepted the rewarded-ad intro dialog: the rewarded ad flow starts with the caller's callbacks. */
public final class RewardedIntroAcceptTask implements Runnable {
    public final AdWaterfallManager manager;
    public final Activity activity;
    public final Runnable onReward;
    public final Runnable onDismiss;
    public final Runnable onFailed;

    public RewardedIntroAcceptTask(AdWaterfallManager manager, Activity activity, Runnable onReward,
                                   Runnable onDismiss, Runnable onFailed) {
        this.manager = manager;
        this.activity = activity;
        this.onReward = onReward;
        this.onDismiss = onDismiss;
        this.onFailed = onFailed;
    }

    @Override
    public void run() {
        manager.showRewardedFlow(activity, false, onReward, onDismiss, onFailed);
    }
}
