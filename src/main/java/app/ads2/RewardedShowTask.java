/*
 * A Runnable used at two points in the rewarded-ad show flow, chosen by the constructor. Mode 0
 * dismisses a loading dialog and then hands the manager, activity, request id and both runnables
 * to h9_2 with 5. Mode 1 opens the connecting dialog, arms a timeout and asks UserInfo for
 * free-user ad info, which a RewardedAdInfoCallback handles.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.BasicLoadingDialog;

import app.dispatch3.ActionDispatcher;

import app.dispatch8.DispatchTask;

import com.applovin.impl.h9_2;
import com.pelrenor.app.models.UserInfo;

public final class RewardedShowTask implements Runnable
{
    public final int mode;
    public final AdWaterfallManager manager;
    public final int requestId;
    public final Activity activity;
    public final Object callback;
    public final Runnable onSuccess;
    public final Runnable onFailure;

    public RewardedShowTask(AdWaterfallManager mgr, BasicLoadingDialog permit,
                     Activity a, int reqId, Runnable success,
                     Runnable failure) {
        mode = 0;
        manager = mgr;
        callback = permit;
        activity = a;
        requestId = reqId;
        onSuccess = success;
        onFailure = failure;
    }

    public RewardedShowTask(int reqId, Activity a, AdTask success,
                     ActivityRunnable failure, ActivityRunnable proceed,
                     AdWaterfallManager mgr) {
        mode = 1;
        manager = mgr;
        requestId = reqId;
        activity = a;
        // In this mode, callback holds the failure runnable and onFailure holds proceed; run casts
        // them back from these same slots.
        callback = failure;
        onSuccess = success;
        onFailure = proceed;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((BasicLoadingDialog)callback).dismissThen(new h9_2(manager, activity, requestId,
                        onSuccess, onFailure, 5));
                break;
            default:
                AdTask onSuccess = (AdTask)this.onSuccess;
                ActivityRunnable onFailure = (ActivityRunnable)this.onFailure;
                ActivityRunnable callback = (ActivityRunnable)this.callback;
                AdWaterfallManager mgr = manager;
                // A newer waterfall generation makes this request stale, so nothing is shown or
                // fetched.
                if (requestId == mgr.waterfallGeneration) {
                    Activity activity = this.activity;
                    mgr.showConnectingDialog(activity);
                    if (mgr.isWaterfallActive()) {
                        // Any earlier timeout is cancelled before a new one is scheduled, so only
                        // one stays pending. After 12000 ms it runs an ActionDispatcher that wraps
                        // the failure runnable.
                        mgr.cancelTimeout();
                        mgr.waterfallTimeout = new ActionDispatcher(mgr, requestId,
                                new DispatchTask(19, mgr, callback), 22);
                        mgr.uiHandler.postDelayed(mgr.waterfallTimeout, 12000);
                    }
                    UserInfo.instance.fetchFreeUserAdInfo(activity, 2, false,
                            new RewardedAdInfoCallback(requestId, activity, onSuccess, onFailure,
                                    callback, mgr));
                }
                break;
        }
    }
}
