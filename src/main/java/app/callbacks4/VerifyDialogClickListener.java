/*
 * Handles clicks in a verify-before-send dialog, with the behaviour picked by mode. Every branch
 * casts the presenter's target to VerificationView and logs a verify_before_send event tagged with
 * the channel. Mode 0 dismisses the dialog and opens SMS or email verification. Mode 1 stores a
 * test-message flag in preferences, marks the presenter suppressed and refreshes the view. Any
 * other mode only logs and dismisses.
 */
package app.callbacks4;

public final class VerifyDialogClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final app.billing.VerifyBeforeSendPresenter verification;
    public final android.app.Dialog dialog;
    public final java.lang.String channel;

    public VerifyDialogClickListener(app.billing.VerifyBeforeSendPresenter verifyBeforeSendPresenter, android.app.Dialog dialog, java.lang.String str, int i) {
        this.mode = i;
        this.verification = verifyBeforeSendPresenter;
        this.dialog = dialog;
        this.channel = str;
    }

    /**
     * This constructor always selects mode 2, the log-and-dismiss branch.
     */
    public VerifyDialogClickListener(app.billing.VerifyBeforeSendPresenter verifyBeforeSendPresenter, java.lang.String str, android.app.Dialog dialog) {
        this.mode = 2;
        this.verification = verifyBeforeSendPresenter;
        this.channel = str;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final android.view.View view) {
        switch (this.mode) {
            case 0: {
                app.billing.VerifyBeforeSendPresenter verifyBeforeSendPresenter = this.verification;
                // The clicked view is disabled for a second before the dialog goes away and
                // navigation starts.
                app.callbacks.AppUtils.disableForSecond(view);
                this.dialog.dismiss();
                app.callbacks4.VerificationView verificationView = (app.callbacks4.VerificationView) verifyBeforeSendPresenter.target;
                java.lang.String channel = this.channel;
                // concat requires a non-null channel here.
                verificationView.logEvent("verify_before_send|event=verify_now|channel=".concat(channel));
                android.app.Activity activity = verificationView.getActivity();
                // Only the exact string sms opens SMS verification; any other channel, including
                // null, opens email verification.
                if ("sms".equals(channel)) {
                    app.callbacks.Navigator.openVerifySms(activity);
                } else {
                    app.callbacks.Navigator.openVerifyEmail(activity);
                }
                return;
            }
            case 1: {
                app.billing.VerifyBeforeSendPresenter verifyBeforeSendPresenter2 = this.verification;
                app.callbacks.AppUtils.disableForSecond(view);
                this.dialog.dismiss();
                app.callbacks4.VerificationView verificationView2 = (app.callbacks4.VerificationView) verifyBeforeSendPresenter2.target;
                verificationView2.logEvent("verify_before_send|event=test_message|channel=".concat(this.channel));
                // No screen is opened in this branch: the preference is written, suppressed is set
                // on the presenter, and the view is refreshed in place.
                app.callbacks.AppleAuthManager.getPrefsInstance().putBoolean2("pending_send_verification_test_message_used", java.lang.Boolean.TRUE);
                verifyBeforeSendPresenter2.suppressed = true;
                verificationView2.refresh();
                return;
            }
            default:
                app.billing.VerifyBeforeSendPresenter verifyBeforeSendPresenter3 = this.verification;
                ((app.callbacks4.VerificationView) verifyBeforeSendPresenter3.target).logEvent("verify_before_send|event=dismiss|channel=" + this.channel);
                this.dialog.dismiss();
                return;
        }
    }
}
