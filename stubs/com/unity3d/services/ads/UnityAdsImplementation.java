// Stand-in for Unity Ads / LevelPlay: the SDK implementation; its load-result delivery (R8 name) reports no fill.
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityAdsImplementation {
    private UnityAdsImplementation() {}

    public static void b(IUnityAdsLoadListener listener, String placementId) {
        if (listener != null) listener.onUnityAdsFailedToLoad(placementId, UnityAds.UnityAdsLoadError.NO_FILL, "No fill");
    }
}
