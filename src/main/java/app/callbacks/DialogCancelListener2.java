/*
 * Logs a user-action label, chosen by mode, when a dialog is cancelled. It only logs and does not
 * touch the dialog.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    /**
     * 0 is insufficient-balance close, 1 contact-us cancel, 2 failed-limit-contact close, and any
     * other value claimed-gift dismiss. This numbering differs from DialogButtonClickListener,
     * where contact-us cancel is 2.
     */
    public final int mode;
    public final AnalyticsComponent analyticsComponent;

    public DialogCancelListener2(AnalyticsComponent analyticsComponent, int keYContactUsCancelInt) {

        this.mode = keYContactUsCancelInt;
        this.analyticsComponent = analyticsComponent;
    }

    public final void onCancel(DialogInterface dialogInterface) {

        switch (this.mode) {
            case 0:
                AnalyticsLogger.getInstance().logEventWithLabel(this.analyticsComponent, AnalyticsEvent.userAction, "dialog_insufficient_balance_close");
                break;
            case 1:
                AnalyticsLogger.getInstance().logEventWithLabel(this.analyticsComponent, AnalyticsEvent.userAction, "dialog_contact_us_cancel");
                break;
            case 2:
                AnalyticsLogger.getInstance().logEventWithLabel(this.analyticsComponent, AnalyticsEvent.userAction, "dialog_failed_limit_contact_close");
                break;
            default:
                AnalyticsLogger.getInstance().logEventWithLabel(this.analyticsComponent, AnalyticsEvent.userAction, "dialog_claimed_gift_dismiss");
        }
    }
}
