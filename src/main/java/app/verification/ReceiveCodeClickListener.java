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

    public ReceiveCodeClickListener(ReceiveVerificationCode receiveVerificationCode, int kind) {
        this.kind = kind;
        this.activity = receiveVerificationCode;
    }

    @Override
    public final void onClick(View view) {
        ReceiveVerificationCode receiveVerificationCode = this.activity;
        // Kind 0 toggles the hint, and any other kind only hides it.
        switch (this.kind) {
            case 0:
                receiveVerificationCode.getClass();
                AppUtils.disableForSecond(view);
                View hintView = receiveVerificationCode.tipBanner;
                if (hintView != null) {
                    // A visible hint is hidden and either INVISIBLE or GONE shows it. A null
                    // hintView makes the tap do nothing beyond disableForSecond.
                    receiveVerificationCode.setTipBannerVisible(hintView.getVisibility() != View.VISIBLE);
                    return;
                }
                return;
            default:
                receiveVerificationCode.getClass();
                AppUtils.disableForSecond(view);
                receiveVerificationCode.setTipBannerVisible(false);
                return;
        }
    }
}
