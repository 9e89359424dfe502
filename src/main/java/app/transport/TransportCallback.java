package app.transport;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ads2.AdWaterfallManager;
import app.ads2.TaskRunner;

import com.pelrenor.app.models.ArrayResponseListener;

import org.json.JSONArray;

/**
 * Receives the ad units for a rewarded video that had none cached: on the main thread the load
 * goes on with the server's units, or with none (local floor only) when the ad info failed. The
 * ad request id tells the load whether a newer request replaced this one.
 */
public final class TransportCallback implements ArrayResponseListener {
    public final AdWaterfallManager owner;
    public final int adRequestId;
    public final Activity activity;
    public final boolean userInitiated;

    public TransportCallback(AdWaterfallManager owner, int adRequestId, Activity activity, boolean userInitiated) {
        this.owner = owner;
        this.adRequestId = adRequestId;
        this.activity = activity;
        this.userInitiated = userInitiated;
    }

    @Override
    public void onFailure(String message, Exception exception) {
        owner.log("rewarded video ad info failed: " + message);
        post(new JSONArray());
    }

    @Override
    public void onSuccess(JSONArray adUnits) {
        post(adUnits);
    }

    private void post(JSONArray adUnits) {
        new Handler(Looper.getMainLooper()).post(new TaskRunner(this, adRequestId, activity, adUnits, userInitiated));
    }
}
