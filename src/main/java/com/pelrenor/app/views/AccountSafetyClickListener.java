/*
 * Handles the two buttons shown after a forced sign-out: action 0 reopens the unified password
 * screen in sign-in mode, and any other action opens it in verify-and-set-password mode. Both
 * paths log an analytics event against the screen. They build an intent carrying the stored user
 * number as a MobileNumber and start the password activity. They then finish whatever activity the
 * app context holder reports as current, and finally the AccountSafety screen itself.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;

public final class AccountSafetyClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 is matched, so every other value takes the password
     * reset path.
     */
    public final int action;
    public final AccountSafety accountSafety;

    public AccountSafetyClickListener(AccountSafety accountSafety, int action) {
        this.action = action;
        this.accountSafety = accountSafety;
    }

    @Override
    public final void onClick(View view) {
        AccountSafety accountSafety = this.accountSafety;
        switch (this.action) {
            case 0: {
                AnalyticsLogger.getInstance().logEvent(accountSafety.getScreen(), AnalyticsEvent.signInAgainAfterForceSignOut);
                Intent intent = new Intent(accountSafety, UnifiedAccountPasswordActivity.class);
                String userNumber = UserInfo.getUserNumber();
                MobileNumber number = new MobileNumber(userNumber);
                intent.putExtra("unified_password_flow_mode", "SIGN_IN");
                intent.putExtra("mobileNumber", number);
                // Sign-in mode hides the Google option on verification, while the reset path below
                // passes true for the same extra.
                intent.putExtra("show_google_on_verify", false);
                intent.putExtra("verify_success_to_ask_permission", false);
                accountSafety.startActivity(intent);
                // The password activity is started before anything is finished, so neither the
                // current activity nor this screen stays behind it; the null check covers the
                // holder having no current activity.
                Activity current = com.pelrenor.app.db.AppContextHolder.instance.currentActivity();
                if (current != null) {
                    current.finish();
                }
                accountSafety.finish();
                break;
            }
            default: {
                AnalyticsLogger.getInstance().logEvent(accountSafety.getScreen(), AnalyticsEvent.resetPasswordAfterForceSignOut);
                Intent intent = new Intent(accountSafety, UnifiedAccountPasswordActivity.class);
                String userNumber = UserInfo.getUserNumber();
                MobileNumber number = new MobileNumber(userNumber);
                intent.putExtra("unified_password_flow_mode", "VERIFY_SET_PASSWORD");
                intent.putExtra("mobileNumber", number);
                intent.putExtra("show_google_on_verify", true);
                intent.putExtra("verify_success_to_ask_permission", false);
                accountSafety.startActivity(intent);
                Activity current = com.pelrenor.app.db.AppContextHolder.instance.currentActivity();
                if (current != null) {
                    current.finish();
                }
                accountSafety.finish();
                break;
            }
        }
    }
}
