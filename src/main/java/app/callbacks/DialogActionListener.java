package app.callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog, then runs the attached action if there is one.
 */
public class DialogActionListener implements View.OnClickListener {
    private final int id;
    private final Dialog dialog;
    private final Runnable onDismiss;

    public DialogActionListener(Dialog dialog, Runnable onDismiss, int id) {
        this.id = id;
        this.dialog = dialog;
        this.onDismiss = onDismiss;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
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
