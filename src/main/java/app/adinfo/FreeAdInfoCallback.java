package app.adinfo;

import android.app.Activity;

import app.ads2.AdWaterfallManager;

import com.pelrenor.app.models.ArrayResponseListener;

import org.json.JSONArray;

/**
 * Receives the free user's ad info list, one case per kind:
 * 28 the ad units for the interstitial prefetch: the prefetch runs with the server's units, or with
 *    none (local floor only) when the ad info could not be had.
 */
public final class FreeAdInfoCallback implements ArrayResponseListener {
    public final AdWaterfallManager manager;
    public final Activity activity;
    public final boolean flag;
    public final int kind;

    public FreeAdInfoCallback(AdWaterfallManager manager, Activity activity, boolean flag, int kind) {
        this.manager = manager;
        this.activity = activity;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onFailure(String message, Exception exception) {
        if (kind == 28) {
            manager.log("prefetchGoogleInterstitialAd ad info failed: " + message);
            AdWaterfallManager.prefetchInterstitial(manager, activity, new JSONArray());
        }
    }

    @Override
    public void onSuccess(JSONArray adUnits) {
        if (kind == 28) {
            AdWaterfallManager.prefetchInterstitial(manager, activity, adUnits);
        }
    }
}
