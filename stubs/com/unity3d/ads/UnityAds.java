// Stand-in for Unity Ads / LevelPlay: the SDK facade (error enums, and SDK-internal result deliveries under R8 names, which the stand-in never schedules).
package com.unity3d.ads;

public final class UnityAds {
    private UnityAds() {}

    public enum UnityAdsInitializationError { INTERNAL_ERROR, INVALID_ARGUMENT, AD_BLOCKER_DETECTED }
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, INVALID_ARGUMENT, NO_FILL, TIMEOUT }
    public enum UnityAdsShowError { NOT_INITIALIZED, NOT_READY, VIDEO_PLAYER_ERROR, INVALID_ARGUMENT, NO_CONNECTION, ALREADY_SHOWING, INTERNAL_ERROR, TIMEOUT }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /** Reports a show failure. */
    public static void a(IUnityAdsShowListener listener, String placementId, Throwable error) {
        if (listener != null) listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INTERNAL_ERROR, error == null ? "" : String.valueOf(error.getMessage()));
    }

    /** Reports a load failure. */
    public static void c(IUnityAdsLoadListener listener, String placementId, Throwable error) {
        if (listener != null) listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INTERNAL_ERROR, error == null ? "" : String.valueOf(error.getMessage()));
    }
}
