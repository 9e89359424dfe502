/*
 * Holds a screen and a code so either action can be posted and run later.
 */
package com.pelrenor.app.views;

import app.callbacks.AnalyticsLogger;
import app.callbacks.PhoneNumberUtils;
import com.pelrenor.app.network.ServerSideApi;

/**
 * kind 0 passes code to showSwitchNumberDialog. Other kinds send code with the screen's normalized
 * number to the server, using the screen for both listener arguments.
 */
public final class VerificationCodeRunnable2 implements Runnable {
    public final AddOnVerificationCodeNew screen;
    public final String code;
    public final int kind;

    public VerificationCodeRunnable2(AddOnVerificationCodeNew screen, String code, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.code = code;
    }

    @Override
    public final void run() {
        int kind1 = this.kind;
        String vn = this.code;
        AddOnVerificationCodeNew av = this.screen;
        switch (kind1) {
            case 0:
                {
                    AnalyticsLogger logger = AddOnVerificationCodeNew.analytics;
                    // Kind 0 ignores verifyCodeNumber; only the captured code is used.
                    av.showSwitchNumberDialog(vn);
                    break;
                }
            default:
                {
                    // The number is read and normalized on each run, from whatever
                    // verifyCodeNumber holds at that moment rather than when the runnable was
                    // built.
                    String vc = av.verifyCodeNumber;
                    String number = PhoneNumberUtils.normalize(vc);
                    ServerSideApi.updateVerifyCodeNumber(vn, number, av, av);
                    break;
                }
        }
    }
}
