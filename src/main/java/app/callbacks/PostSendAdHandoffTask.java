package app.callbacks;

import android.app.Activity;

import app.ads2.AdWaterfallManager;

import java.lang.ref.WeakReference;

/**
 * Runs once the "message sent" handoff dialog closes: the dialog no longer counts as open, and the
 * cached interstitial is shown, with afterAd run when it closes and onFail when it cannot be shown.
 */
public final class PostSendAdHandoffTask implements Runnable {
    public final AdWaterfallManager manager;
    public final WeakReference<Activity> activityRef;
    public final Activity activity;
    public final Object show;
    public final Runnable afterAd;
    public final Runnable onFail;

    public PostSendAdHandoffTask(AdWaterfallManager manager, WeakReference<Activity> activityRef, Activity activity,
                                 Object show, Runnable afterAd, Runnable onFail) {
        this.manager = manager;
        this.activityRef = activityRef;
        this.activity = activity;
        this.show = show;
        this.afterAd = afterAd;
        this.onFail = onFail;
    }

    @Override
    public void run() {
        if (manager.dialogActivityRef == activityRef) {
            manager.dialogActivityRef = null;
        }
        if (!manager.showInterstitial(activity, afterAd, onFail) && onFail != null) {
            onFail.run();
        }
    }
}
