package app.ads2;

import android.app.Activity;

import com.pelrenor.app.models.ArrayResponseListener;

import org.json.JSONArray;

/**
 * Receives the free user's ad units for a rewarded interstitial show and starts its waterfall,
 * unless the waterfall it was fetched for (requestId) has ended meanwhile. When the ad info cannot
 * be had, the waterfall runs on the local floor alone.
 */
public final class RewardedAdInfoCallback implements ArrayResponseListener {
    public final int requestId;
    public final Activity activity;
    public final AdTask onStep;
    public final ActivityRunnable onSuccess;
    public final ActivityRunnable onFailed;
    public final AdWaterfallManager manager;

    public RewardedAdInfoCallback(int requestId, Activity activity, AdTask onStep, ActivityRunnable onSuccess,
            ActivityRunnable onFailed, AdWaterfallManager manager) {
        this.requestId = requestId;
        this.activity = activity;
        this.onStep = onStep;
        this.onSuccess = onSuccess;
        this.onFailed = onFailed;
        this.manager = manager;
    }

    @Override
    public void onFailure(String message, Exception exception) {
        manager.log("rewarded_interstitial ad info failed: " + message);
        start(new JSONArray());
    }

    @Override
    public void onSuccess(JSONArray adUnits) {
        start(adUnits);
    }

    private void start(JSONArray adUnits) {
        if (requestId != manager.waterfallGeneration) {
            return;
        }
        AdWaterfallManager.startRewardedInterstitialFlow(manager, activity, adUnits, onStep, onSuccess, onFailed);
    }
}
