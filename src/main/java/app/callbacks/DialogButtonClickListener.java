/*
 * Button handler for several dialogs: it logs a user-action label chosen by mode and then
 * dismisses the dialog. The modes differ only in the label.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
    /**
     * 0 and 1 are insufficient-balance close and maybe-later, 2 is contact-us cancel, and 3 and 4
     * are failed-limit-contact close and maybe-later. Any other value logs the claimed-gift
     * confirm label.
     */
    public final int mode;
    public final AnalyticsComponent analytics;
    public final Dialog dialog;

    public DialogButtonClickListener(AnalyticsComponent analyticsComponent, Dialog insufficientBalanceDialog, int miClose) {
        this.mode = miClose;
        this.analytics = analyticsComponent;
        this.dialog = insufficientBalanceDialog;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                AnalyticsLogger.getInstance().logEventWithLabel(this.analytics, AnalyticsEvent.userAction, "dialog_insufficient_balance_close");
                this.dialog.dismiss();
                break;
            }
            case 1: {
                AnalyticsLogger.getInstance().logEventWithLabel(this.analytics, AnalyticsEvent.userAction, "dialog_insufficient_balance_maybe_later");
                this.dialog.dismiss();
                break;
            }
            case 2: {
                AnalyticsLogger.getInstance().logEventWithLabel(this.analytics, AnalyticsEvent.userAction, "dialog_contact_us_cancel");
                this.dialog.dismiss();
                break;
            }
            case 3: {
                AnalyticsLogger.getInstance().logEventWithLabel(this.analytics, AnalyticsEvent.userAction, "dialog_failed_limit_contact_close");
                this.dialog.dismiss();
                break;
            }
            case 4: {
                AnalyticsLogger.getInstance().logEventWithLabel(this.analytics, AnalyticsEvent.userAction, "dialog_failed_limit_contact_maybe_later");
                this.dialog.dismiss();
                break;
            }

            default: {
                AnalyticsLogger.getInstance().logEventWithLabel(this.analytics, AnalyticsEvent.userAction, "dialog_claimed_gift_confirm");
                this.dialog.dismiss();
                break;
            }
        }
    }
}
