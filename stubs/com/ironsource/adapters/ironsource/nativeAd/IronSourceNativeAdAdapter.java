// Stand-in for the ironSource mediation SDK: the native ad adapter; a load (R8 name) reports no fill.
package com.ironsource.adapters.ironsource.nativeAd;

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import org.json.JSONObject;

public class IronSourceNativeAdAdapter {
    public static void a(IronSourceNativeAdAdapter adapter, JSONObject config, NativeAdSmashListener listener, String placementName) {
        if (listener != null) listener.onNativeAdLoadFailed(new IronSourceError(509, "No ads to show"));
    }
}
