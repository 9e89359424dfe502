/*
 * Runs a three-step chain in which each step is a new instance with the next id. Id 0 moves onto
 * the activity's UI thread, id 1 waits 2000 ms on the main looper, and any other id requests the
 * account balance with a ServerCallback carrying the same activity, next step and action.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.contacts2.PurchaseEligibility;

import com.pelrenor.app.network.ServerSideApi;

public final class DeferredRunnable implements Runnable {
    private final int id;
    private final Activity activity;
    private final Runnable action;
    private final PurchaseEligibility nextStep;

    public DeferredRunnable(Activity activity, Runnable action, PurchaseEligibility nextStep, int idx) {
        this.id = idx;
        this.activity = activity;
        this.action = action;
        this.nextStep = nextStep;
    }

    @Override
    public final void run() {
        int idx = this.id;
        Activity activity = this.activity;
        switch (idx) {
            case 0:
                activity.runOnUiThread(new DeferredRunnable(activity, action, nextStep, 1));
                break;
            case 1:
                new Handler(Looper.getMainLooper()).postDelayed(new DeferredRunnable(activity, action, nextStep, 2), 2000L);
                break;
            default:
                // If the activity is no longer valid by then, the chain ends without doing
                // anything.
                if (!AppUtils.isActivityInvalid(activity)) {
                    ServerSideApi.getAccountBalance(activity, new ServerCallback(activity, nextStep, action, 0), true);
                    break;
                }
        }
    }
}
