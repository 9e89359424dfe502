// Stand-in for Unity Ads / LevelPlay: the SDK state; its start-up result deliveries (R8 names) report to the listener.
package com.unity3d.services.core.properties;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.InitializationListener;
import com.unity3d.ads.UnityAds;

public final class SdkProperties {
    private SdkProperties() {}

    public static void a(IUnityAdsInitializationListener listener, UnityAds.UnityAdsInitializationError error, String message) {
        if (listener != null) listener.onInitializationFailed(error, message);
    }

    public static void b(IUnityAdsInitializationListener listener, String data) {
        if (listener != null) listener.onInitializationComplete();
    }

    public static void c(InitializationListener listener, String data) {}

    public static void d(InitializationListener listener, int code, String message) {}
}
