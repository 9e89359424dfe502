package com.pelrenor.app.views;

import android.view.View;

/** Taps on the verification-numbers screen by case: 0 the toolbar tip button shows the tip banner, 1 its close icon hides it. */
public final class ReceiveVerificationCodeClickListener implements View.OnClickListener {
    public final ReceiveVerificationCode activity;
    public final int kind;

    public ReceiveVerificationCodeClickListener(ReceiveVerificationCode activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.setTipBannerVisible(true);
                break;
            case 1:
                activity.setTipBannerVisible(false);
                break;
            default:
                break;
        }
    }
}
