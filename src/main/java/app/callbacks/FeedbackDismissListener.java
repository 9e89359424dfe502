/*
 * Runs when a feedback dialog closes. It clears AppDialogs.dialogFlag, logs the category joined by
 * "|" to the option held in selectedOption, and runs onDismissAction. It then opens the ContactUs
 * screen if contactUsRequested is set. The atomics are read only here, so whatever sets them must
 * do so before the dialog is dismissed.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelrenor.app.views.ContactUs;
import text.Strings;
import modelasset.DelayedInitTask;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class FeedbackDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;
    public final String category;
    public final AtomicBoolean contactUsRequested;
    public final DelayedInitTask onDismissAction;
    public final AtomicReference selectedOption;

    public FeedbackDismissListener(String category, AtomicReference selectedOption, DelayedInitTask onDismissAction, AtomicBoolean contactUsRequested, Activity activity) {
        this.category = category;
        this.selectedOption = selectedOption;
        this.onDismissAction = onDismissAction;
        this.contactUsRequested = contactUsRequested;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppDialogs.dialogFlag = false;
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.PHONE_CALL_SCREEN, AnalyticsEvent.userAction, Strings.joinWith(this.category, "|").append((String) this.selectedOption.get()).toString());
        // The dismiss action runs before any navigation to ContactUs starts.
        this.onDismissAction.run();
        if (this.contactUsRequested.get()) {
            Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToContactUsPage);
            this.activity.startActivity(new Intent(this.activity, ContactUs.class));
        }
    }
}
