// Stand-in for the AppLovin SDK: a full-screen MAX ad; its SDK-internal tasks (R8 names) do nothing.
package com.applovin.impl.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxFullscreenAdImpl {
    public static void m(MaxFullscreenAdImpl ad, String adUnitId, String placement, Activity activity) {}
    public static void q(MaxFullscreenAdImpl ad, String placement, String customData, Activity activity, ViewGroup container, Object lifecycle) {}
    public static void r(MaxFullscreenAdImpl ad, Activity activity, Context context, Object adapter) {}

    public static class b {
        public static void a(b listener, String adUnitId, MaxError error) {}
        public static void b(b listener, Object adapterAd, MaxAd ad) {}
    }
}
