/*
 * Runs one action on VerificationCodeInboxActivity, chosen by kind. Kind 0 performs the back
 * action through the activity's static helper, 1 hides the tip banner, 2 shows a contact-us alert
 * and any other kind opens ContactUs.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.R;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

public final class VerificationInboxRunnable implements Runnable {
    public final int kind;
    public final VerificationCodeInboxActivity activity;

    public VerificationInboxRunnable(VerificationCodeInboxActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VerificationCodeInboxActivity.invokeSuperBackPressed(this.activity);
                return;
            case 1:
                // Alpha is reset to 1 after hiding, so the banner is fully opaque the next time it
                // is made visible.
                this.activity.tipBanner.setVisibility(View.GONE);
                this.activity.tipBanner.setAlpha(1.0f);
                return;
            case 2: {
                AnalyticsLogger logger = VerificationCodeInboxActivity.analytics;
                // The alert's action is a new kind 3 runnable, so confirming the dialog opens
                // ContactUs through the default branch.
                AppDialogs.showAlertDialog(this.activity, this.activity.getString(R.string.addon_verification_code_contact_us_title), this.activity.getString(R.string.addon_verification_code_contact_us_content), this.activity.getResources().getString(R.string.contact_us), new VerificationInboxRunnable(this.activity, 3));
                return;
            }
            default: {
                AnalyticsLogger logger = VerificationCodeInboxActivity.analytics;
                VerificationCodeInboxActivity verificationCodeInboxActivity = this.activity;
                verificationCodeInboxActivity.startActivity(new Intent(verificationCodeInboxActivity, ContactUs.class));
                return;
            }
        }
    }
}
