package com.pelrenor.app.feature_extra_points;

import app.ads2.NotificationConfig;

import com.pelrenor.app.views.TrackableActivity;

public class EarnPoints extends TrackableActivity {
    /** The user settings fetched for this screen have arrived; a refresh renews the push token. */
    public static void onRewardResult(EarnPoints activity, Boolean refreshed) {
        if (Boolean.TRUE.equals(refreshed)) {
            NotificationConfig.refreshDeviceToken();
        }
    }
}
