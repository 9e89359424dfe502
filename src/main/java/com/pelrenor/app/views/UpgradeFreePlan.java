package com.pelrenor.app.views;

import com.pelrenor.app.models.UserInfo;

/**
 * The upgrade offer for free-plan users (the older screen; UpgradeFreePlanNew replaces it). Its
 * links open the international rates; after a user-info refresh it re-checks the plan.
 */
public class UpgradeFreePlan extends TrackableActivity {
    /** The offer selected when the screen opens. */
    public static final int DEFAULT_INDEX = 0;

    /** Re-reads the plan: once the account is no longer on the free plan there is nothing to offer. */
    public void refreshState() {
        if (!UserInfo.instance.isFreePlan()) {
            finish();
        }
    }
}
