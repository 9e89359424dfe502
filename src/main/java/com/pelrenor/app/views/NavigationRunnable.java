package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import com.pelrenor.app.models.UserInfo;

/**
 * Mode picks the step: 0 opens the foreign number form, 1 resets and restarts at the permission
 * screen, 2 goes to the permission screen, and any other value finishes with a result.
 */
public final class NavigationRunnable implements Runnable {
    public final int mode;
    public final Activity activity;

    public NavigationRunnable(Activity activity2, int i) {
        this.mode = i;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Activity activity2 = this.activity;
        switch (i) {
            case 0:
                AnalyticsLogger analyticsLogger = ForeignNumberForm.analytics;
                activity2.startActivity(new Intent(activity2, ForeignNumberForm.class));
                return;
            case 1:
                AnalyticsLogger analyticsLogger2 = ForeignNumberForm.analytics;
                Intent intent = new Intent(activity2, AskPermissionNew.class);
                intent.setFlags(268533760);
                UserInfo.instance.getClass();
                // These three stored values are cleared before the permission screen starts, so it
                // begins without the earlier number or user type.
                AppleAuthManager.getPrefsInstance().putObject((Object) null, "internationalNumberInfo");
                AppleAuthManager.getPrefsInstance().putObject((Object) null, "mobile_type");
                AppleAuthManager.getPrefsInstance().putObject((Object) null, "temp_user_type");
                activity2.startActivity(intent);
                // Result 361 is set before finish so that the caller receives it. Only mode 1
                // reports this code.
                activity2.setResult(361);
                activity2.finish();
                return;
            case 2:
                boolean z = ImportNumberForm.formSubmitted;
                // Unlike mode 1, this path keeps the stored number values and reports no result.
                Intent intent2 = new Intent(activity2, AskPermissionNew.class);
                intent2.setFlags(65536);
                activity2.startActivity(intent2);
                activity2.finish();
                return;
            default:
                int i5 = VerifyCodeNumberForm.DEFAULT_INDEX;
                // -1 is Activity.RESULT_OK.
                activity2.setResult(-1);
                activity2.finish();
                return;
        }
    }
}
