/*
 * Deferred step for the verification-code add-on screen, chosen by action. Action 0 sends the
 * service label and the screen's normalized verifyCodeNumber to the server, with the screen as
 * both context and result handler. Any other value makes the screen show its switch dialog for
 * that service.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.PhoneNumberUtils;

public final class VerificationCodeRunnable implements Runnable {
    public final int action;
    public final AddOnVerificationCode code;
    /**
     * Holds the service label passed in as service, not a phone number.
     */
    public final String number;

    public VerificationCodeRunnable(AddOnVerificationCode code, String service, int action) {
        this.action = action;
        this.code = code;
        this.number = service;
    }

    @Override
    public final void run() {
        int action = this.action;
        String service = this.number;
        AddOnVerificationCode verificationCode = this.code;
        switch (action) {
            case 0:
                ServerSideApi.updateVerifyCodeNumber(service, PhoneNumberUtils.normalize(verificationCode.verifyCodeNumber), verificationCode, verificationCode);
                return;
            default:
                verificationCode.showSwitchDialog(service);
                return;
        }
    }
}
