/*
 * Runnable for two sign-in steps picked by mode. In mode 0 it passes value as the only permission
 * string to PermissionResultHandler, with a MultiRoleAdapter built from the same activity, value
 * and callback. Any other mode stores is_logged_in as true and clears the force-sign-out flag. It
 * then opens the account-password screen with value and the callback.
 */
package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.models.UserInfo;

import permissions.PermissionResultHandler;

public final class LoginFlowRunnable implements Runnable {
    public final int mode;
    public final Activity activity;
    public final String value;
    public final Runnable callback;

    public LoginFlowRunnable(Activity activity, String email, Runnable runnable, int i) {
        this.mode = i;
        this.activity = activity;
        this.value = email;
        this.callback = runnable;
    }

    public final void run() {
        int i = mode;
        Runnable runnable = this.callback;
        String str = this.value;
        Activity activity = this.activity;
        switch (i) {
            case 0 -> {
                PermissionResultHandler.handle(activity, new String[]{str}, new MultiRoleAdapter(activity, str, runnable, 2));
                return;
            }
            default -> {
                // Both flags are written before the screen is launched.
                AppleAuthManager.getPrefsInstance().putBoolean2("is_logged_in", Boolean.TRUE);
                UserInfo.instance.getClass();
                UserInfo.setShouldForceSignOut(false);
                UnifiedAccountPasswordActivity.launch(activity, str, runnable);
            }
        }
    }
}
