/*
 * Runs a navigation step for the number forms, chosen by mode. It opens the foreign number form,
 * restarts at the permission screen after clearing the stored number setup, moves on to the
 * permission screen and closes, or closes with an OK result.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import com.pelrenor.app.models.UserInfo;

public final class NavigationRunnable implements Runnable {
    public final int mode;
    public final Activity activity;

    public NavigationRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                AnalyticsLogger analyticsLogger = ForeignNumberForm.analytics;
                activity.startActivity(new Intent(activity, ForeignNumberForm.class));
                return;
            case 1:
                AnalyticsLogger analyticsLogger2 = ForeignNumberForm.analytics;
                Intent intent = new Intent(activity, AskPermissionNew.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so the permission screen starts alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                UserInfo.instance.getClass();
                // The international number info, mobile type and temporary user type are cleared
                // before the restart, so the permission flow starts without the earlier choices.
                AppleAuthManager.getPrefsInstance().putObject((Object) null, "internationalNumberInfo");
                AppleAuthManager.getPrefsInstance().putObject((Object) null, "mobile_type");
                AppleAuthManager.getPrefsInstance().putObject((Object) null, "temp_user_type");
                activity.startActivity(intent);
                // The result is set before finish, because a result set after finishing does not
                // reach the caller.
                activity.setResult(361);
                activity.finish();
                return;
            case 2:
                boolean z = ImportNumberForm.formSubmitted;
                Intent intent2 = new Intent(activity, AskPermissionNew.class);
                // Unlike mode 1, this keeps the existing task, so the screens below this one stay
                // on the back stack.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent2);
                activity.finish();
                return;
            default:
                int i5 = VerifyCodeNumberForm.DEFAULT_INDEX;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
        }
    }
}
