/*
 * Logs a user-action analytics event labelled chat_streak_claim_dismiss each time the dialog is
 * cancelled.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class SolneToDismissListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        AnalyticsLogger.getInstance().logEventWithLabel(new AnalyticsComponent("SolneTo"), AnalyticsEvent.userAction, "chat_streak_claim_dismiss");
    }
}
