/*
 * When the dialog is cancelled, logs the subscriptionDetectedDialogDismiss event through
 * AppDialogs.logSubscriptionShown, passing the activity, key and keepOpen flag fixed at
 * construction. It takes no other action.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;

public final class SubscriptionDetectedCancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final String dismissKey;
    public final boolean keepOpen;

    public SubscriptionDetectedCancelListener(Activity activity, String key, boolean keepOpen) {
        this.activity = activity;
        this.dismissKey = key;
        this.keepOpen = keepOpen;
    }

    public final void onCancel(DialogInterface dialog) {
        AppDialogs.logSubscriptionShown(activity, AnalyticsEvent.subscriptionDetectedDialogDismiss, dismissKey, keepOpen);
    }
}
