package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, then runs the attached action if there is one. The four-argument form
 * serves buttons that need more than a runnable: 5 (billing unavailable, "get help") opens the
 * purchase problem report with the reference, 6 (rewarded ad intro, keep watching) logs the choice
 * on the screen and runs the action, 1 (upgrade to text) runs the upgrade action.
 */
public class DialogActionListener implements View.OnClickListener {
    private final int id;
    private final Dialog dialog;
    private final Runnable onDismiss;
    private final Object first;
    private final Object second;
    private final Object third;

    public DialogActionListener(Dialog dialog, Runnable onDismiss, int id) {
        this.id = id;
        this.dialog = dialog;
        this.onDismiss = onDismiss;
        this.first = null;
        this.second = null;
        this.third = null;
    }

    public DialogActionListener(Object first, Object second, Object third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.dialog = (Dialog) (first instanceof Dialog ? first : second);
        this.onDismiss = null;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.first != null) {
            switch (this.id) {
                case 5:
                    AppDialogs.showPurchaseFailedDialog((Activity) this.second, (String) this.third, "billing_unavailable");
                    return;
                case 6:
                    AnalyticsLogger.getInstance().logEventWithLabel((AnalyticsComponent) this.first,
                            AnalyticsEvent.userAction, "rewarded_ad_intro_keep_watching");
                    if (this.third != null) {
                        ((Runnable) this.third).run();
                    }
                    return;
                default:
                    if (this.second instanceof Runnable) {
                        ((Runnable) this.second).run();
                    }
                    return;
            }
        }
        if (this.id == 1) {
            // this variant always has an action
            this.onDismiss.run();
            return;
        }
        if (this.id == 4) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.IAP_HANDLER,
                    AnalyticsEvent.userAction, "billing_unavailable_try_again");
        }
        if (this.onDismiss == null) {
            return;
        }
        final Runnable dismissAction = this.onDismiss;
        dismissAction.run();
    }
}
