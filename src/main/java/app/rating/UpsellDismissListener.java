/*
 * Dismiss listener whose four object fields are read according to kind. Kind 0 runs the upsell
 * follow-up action and logs upsell_close with whether the primary call to action was used. Any
 * other kind cleans up an ad waterfall: it clears the waterfall's preparing dialog and fallback
 * callback only when they still belong to the dismissed loading dialog, and removes the lifecycle
 * observer from the activity.
 */
package app.rating;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;

import app.ads2.AdWaterfallManager;
import app.callbacks.BasicLoadingDialog;
import app.callbacks.SwitchingLifecycleObserver;

import com.pelrenor.app.feature_rating.AppRating;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UpsellDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Selects how owner, task, target and extra are cast in onDismiss.
     */
    public final int kind;
    public final Object owner;
    public final Object task;
    public final Object target;
    public final Object extra;

    public UpsellDismissListener(Object owner, Object task, Object target, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                AppRating rating = (AppRating) this.owner;
                Runnable followUp = (Runnable) this.task;
                AtomicBoolean primary = (AtomicBoolean) this.target;
                String suffix = (String) this.extra;
                // The follow-up runs before the close event is logged.
                followUp.run();
                // For example, a primary flag of true and suffix "rate_type=x" log
                // "upsell_close|primary_cta=1|rate_type=x".
                rating.logFunnelEvent("upsell_close|primary_cta=" + (primary.get() ? "1" : "0") + "|" + suffix);
                return;
            default:
                AdWaterfallManager adWaterfallManager = (AdWaterfallManager) this.owner;
                BasicLoadingDialog basicLoadingDialog = (BasicLoadingDialog) this.task;
                Activity activity = (Activity) this.target;
                SwitchingLifecycleObserver switchingLifecycleObserver = (SwitchingLifecycleObserver) this.extra;
                // Cleared only when the waterfall still points at this loading dialog, so a newer
                // dialog and its callback are left in place.
                if (adWaterfallManager.preparingDialog == basicLoadingDialog) {
                    adWaterfallManager.preparingDialog = null;
                    adWaterfallManager.fallbackCallback = null;
                }
                // An activity that is not a LifecycleOwner has no lifecycle to detach the observer
                // from, so nothing more is done.
                if (activity instanceof LifecycleOwner) {
                    ((LifecycleOwner) activity).getLifecycle().removeObserver(switchingLifecycleObserver);
                    return;
                }
                return;
        }
    }
}
