package app.verification;

import android.view.View;

import app.callbacks.AppUtils;

import com.pelrenor.app.views.ReceiveVerificationCode;

/**
 * Toggles or hides the hint view of ReceiveVerificationCode.
 */
public final class ReceiveCodeClickListener implements View.OnClickListener {
    public final int kind;
    public final ReceiveVerificationCode activity;

    public ReceiveCodeClickListener(ReceiveVerificationCode receiveVerificationCode, int i) {
        this.kind = i;
        this.activity = receiveVerificationCode;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ReceiveVerificationCode receiveVerificationCode = this.activity;
        // Kind 0 toggles the hint, and any other kind only hides it.
        switch (i) {
            case 0:
                int i2 = ReceiveVerificationCode.DEFAULT_INDEX;
                receiveVerificationCode.getClass();
                AppUtils.disableForSecond(view);
                View hintView = receiveVerificationCode.tipBanner;
                if (hintView != null) {
                    // Visibility 0 is View.VISIBLE, so a visible hint is hidden and either
                    // INVISIBLE or GONE shows it. A null hintView makes the tap do nothing beyond
                    // disableForSecond.
                    receiveVerificationCode.setTipBannerVisible(hintView.getVisibility() != 0);
                    return;
                }
                return;
            default:
                int i3 = ReceiveVerificationCode.DEFAULT_INDEX;
                receiveVerificationCode.getClass();
                AppUtils.disableForSecond(view);
                receiveVerificationCode.setTipBannerVisible(false);
                return;
        }
    }
}
