/*
 * Runs one of two follow-up actions for the add-on verification screen, chosen by mode. Mode 0
 * asks the user for a website name in an input dialog and passes the current plan to the handler
 * attached to it. Any other mode either just closes the screen or, for a temporary account, logs
 * the choice, opens the sign-up options screen and then closes.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;

public final class VerificationCodeTask implements Runnable {
    public final int mode;

    public final AddOnVerificationCodeNew activity;

    public final ViewEvent state;

    public VerificationCodeTask(AddOnVerificationCodeNew addOnVerificationCodeNew, ViewEvent verificationState, int n) {
        this.mode = n;
        this.activity = addOnVerificationCodeNew;
        this.state = verificationState;
    }

    @Override
    public final void run() {
        int n = this.mode;
        ViewEvent verificationState = this.state;
        switch (n) {
            case 0: {
                AnalyticsLogger analyticsLogger = AddOnVerificationCodeNew.ANALYTICS_LOGGER;
                SubscriptionPlan plan = verificationState.plan;
                AddOnVerificationCodeNew addOnVerificationCodeNew = this.activity;
                String string = addOnVerificationCodeNew.getString(R.string.addon_verification_code_enter_website);
                String string2 = addOnVerificationCodeNew.getResources().getString(R.string.confirm);
                String string3 = addOnVerificationCodeNew.getResources().getString(R.string.cancel);
                // The plan is read from the state before the dialog opens and is handed, together
                // with the activity, to the handler passed into the dialog.
                AppDialogs.showInputDialog(addOnVerificationCodeNew, string, "", addOnVerificationCodeNew.getResources().getString(R.string.website_name), 1, string2, string3, new MultiPurposeHandler(12, addOnVerificationCodeNew, plan));
                break;
            }
            default: {
                AnalyticsLogger analyticsLogger = AddOnVerificationCodeNew.ANALYTICS_LOGGER;
                String email = verificationState.originalUserNumber;
                boolean isTempAccount = UserInfo.isTempAccountNumber();
                AddOnVerificationCodeNew addOnVerificationCodeNew = this.activity;
                // A regular account just closes this screen, and only a temporary account is sent
                // on to sign-up.
                if (!isTempAccount) {
                    addOnVerificationCodeNew.finish();
                } else {
                    AddOnVerificationCodeNew.ANALYTICS_LOGGER.logEventWithLabel(addOnVerificationCodeNew.getScreen(), AnalyticsEvent.userAction, "login_with_correct_email_ok");
                    Intent intent = Navigator.buildSignUpOptionIntent(addOnVerificationCodeNew, true);
                    // The stored original user number is forwarded as the email sign-in identifier
                    // only when it is non-null and non-empty, so the sign-up screen never receives
                    // a blank identifier.
                    if (email != null && !email.isEmpty()) {
                        intent.putExtra("email_sign_in_identifier", email);
                    }
                    addOnVerificationCodeNew.startActivity(intent);
                    // finish runs after startActivity so the sign-up screen replaces this one
                    // rather than sitting on top of it.
                    addOnVerificationCodeNew.finish();
                }
                break;
            }
        }
    }
}
