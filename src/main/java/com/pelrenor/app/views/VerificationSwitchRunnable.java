/*
 * Two-step switch of the verification-code number on the inbox screen, chosen by action. Action 0
 * shows a yes/no dialog naming displayValue and gives a new instance with action 1 for the yes
 * button. Action 1 normalizes displayValue and sends it with number to the server.
 * VerifyCodeResultHandler receives the result along with the raw displayValue.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;

public final class VerificationSwitchRunnable implements Runnable {
    public final int action;
    public final VerificationCodeInboxActivity activity;
    /**
     * Passed unchanged as the first argument of updateVerifyCodeNumber, the slot where
     * VerificationCodeRunnable passes a service label.
     */
    public final String number;
    public final String displayValue;

    public VerificationSwitchRunnable(VerificationCodeInboxActivity activity, String number, String displayValue, int action) {
        this.action = action;
        this.activity = activity;
        this.number = number;
        this.displayValue = displayValue;
    }

    @Override
    public final void run() {
        int action = this.action;
        String displayValue = this.displayValue;
        String number = this.number;
        switch (action) {
            case 0: {
                VerificationCodeInboxActivity verificationCodeInboxActivity = this.activity;
                // The follow-up copies all three values, so step two sends exactly what the dialog
                // showed. The no button has no action.
                AppDialogs.showTwoButtonDialog(verificationCodeInboxActivity, verificationCodeInboxActivity.getString(R.string.addon_verification_code_switch_title), verificationCodeInboxActivity.getString(R.string.addon_verification_code_switch_content, displayValue), verificationCodeInboxActivity.getResources().getString(R.string.yes), verificationCodeInboxActivity.getResources().getString(R.string.no), new VerificationSwitchRunnable(verificationCodeInboxActivity, number, displayValue, 1), null);
                return;
            }
            default: {
                // Only displayValue is normalized, and number goes out as given.
                String mPhoneNumberToUpdate = PhoneNumberUtils.normalize(displayValue);
                VerificationCodeInboxActivity context = this.activity;
                ServerSideApi.updateVerifyCodeNumber(number, mPhoneNumberToUpdate, context, new VerifyCodeResultHandler(context, displayValue));
                return;
            }
        }
    }
}
