/*
 * Completion listener. With kind 0, it stores the current time under user_team_v2_last_success_ms
 * when the completed route is save_team_members_from_server; other routes write nothing. Other
 * kinds make no stored change.
 */
package com.pelrenor.app.models;

import com.pelrenor.app.views.PhoneCallScreen;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import events.EventListener2;

public final class SyncDoneListener implements EventListener2 {
    public final int kind;

    public SyncDoneListener(int kind) { this.kind = kind; }

    @Override
    public final void onComplete(String route) {
        switch (kind) {
            case 0: {
                if ("save_team_members_from_server".equals(route)) {
                    AppleAuthManager.getPrefsInstance().putLong2("user_team_v2_last_success_ms", System.currentTimeMillis());
                }
                AnalyticsLogger analytics = UserInfo.analytics;
                break;
            }

            default: {
                boolean resumed = PhoneCallScreen.activityResumed;
                break;
            }
        }
    }
}
