package app.ads2;

import android.app.Activity;

import app.callbacks.AppUtils;
import app.transport.TransportCallback;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONArray;

/// One generic runnable with two kinds:
/// {@code 0} loads a rewarded video from the received ad unit IDs if [#sequence] still matches the manager's
/// current ad request; {@code 1} calls [TwilioCallManager#getAccessToken] again with the next attempt number.
///
public final class TaskRunner implements Runnable
{
    public final int kind;
    public final Object owner;
    public final Object primary;
    public final Object secondary;
    public final boolean flag;
    public final int sequence;

    /**
     * Kind 0: sequence holds the ad request ID captured at scheduling time. The run compares it
     * with the manager's current adRequestId.
     */
    public TaskRunner(TransportCallback request, int adRequestId, Activity activity, JSONArray adUnitIds, boolean preFail)
    {
        this.kind = 0;
        this.owner = request;
        this.sequence = adRequestId;
        this.primary = activity;
        this.secondary = adUnitIds;
        this.flag = preFail;
    }

    /**
     * Kind 0 for the ad-info answer as the transport handler of a rewarded-video load receives it:
     * the same as from a TransportCallback for the handler's manager (its owner).
     */
    public TaskRunner(app.transport.TransportHandler request, int adRequestId, Activity activity, JSONArray adUnitIds, boolean preFail)
    {
        this(new TransportCallback((AdWaterfallManager) request.owner, adRequestId, activity, preFail), adRequestId, activity, adUnitIds, preFail);
    }

    /**
     * Kind 1: sequence holds the attempt that just ran, and run passes sequence + 1 on. So a task
     * built with attempt 2 requests attempt 3.
     */
    public TaskRunner(int attempt, Runnable onReady, Runnable onFail, TwilioCallManager manager, boolean newRequest)
    {
        this.kind = 1;
        this.owner = manager;
        this.primary = onReady;
        this.secondary = onFail;
        this.flag = newRequest;
        this.sequence = attempt;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
            {
                TransportCallback request = (TransportCallback) owner;
                int currentRequestId = sequence;
                Activity activity = (Activity) primary;
                JSONArray adUnitIds = (JSONArray) secondary;
                boolean preFail = flag;

                AdWaterfallManager manager = request.owner;
                // A newer ad request has replaced this one, so this stale task returns without
                // touching loadingVideo.
                if (currentRequestId != manager.adRequestId)
                    return;

                // loadingVideo is cleared before the show and cap checks. So it is reset even when
                // those checks stop the load.
                manager.loadingVideo = false;
                // Prefer the current activity if it is still valid.
                TrackableActivity current = AppContextHolder.activityTracker.getCurrentActivity();
                if (!AppUtils.isActivityInvalid(current))
                {
                    activity = current;
                }
                if (!AdWaterfallManager.canShowAds(activity) || AdWaterfallManager.isCapReached())
                    return;

                manager.loadRewardedVideo(activity, AdWaterfallManager.parseAdUnitIds(1, adUnitIds), adUnitIds, preFail);
                return;
            }

            case 1:
            {
                TwilioCallManager manager = (TwilioCallManager) owner;
                Runnable onReady = (Runnable) primary;
                Runnable onFail = (Runnable) secondary;
                int newAttempt = sequence + 1;
                manager.getAccessToken(onReady, onFail, flag, newAttempt);
                return;
            }
        }
    }
}
