// Stand-in for the AppLovin SDK: the ad service: every request reports NO_FILL (204).
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public static final int NO_FILL = 204;
    private final Handler main = new Handler(Looper.getMainLooper());

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) { noFill(listener); }
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) { noFill(listener); }

    private void noFill(AppLovinAdLoadListener listener) {
        if (listener != null) main.post(() -> listener.failedToReceiveAd(NO_FILL));
    }
}
