package com.pelrenor.app.views;

import app.callbacks.PhoneNumberUtils;

import com.pelrenor.app.network.ServerSideApi;

/**
 * "Yes" of the switch-number dialog: asks the server to move the add-on verification code to
 * the number typed in; the screen's handleRevenue shows the outcome (switched, limit reached ...).
 */
public final class SwitchNumberAction implements Runnable {
    public final AddOnVerificationCodeNew activity;
    public final String input;
    public final int kind;

    public SwitchNumberAction(AddOnVerificationCodeNew activity, String input, int kind) {
        this.activity = activity;
        this.input = input;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The server gets both numbers normalized; the typed one may carry formatting.
        ServerSideApi.updateVerifyCodeNumber(PhoneNumberUtils.normalize(activity.verifyCodeNumber),
                PhoneNumberUtils.normalize(input), activity, activity);
    }
}
