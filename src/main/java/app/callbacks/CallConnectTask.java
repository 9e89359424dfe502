/*
 * Runs one of two call steps, chosen by which constructor built it; the two differ only in
 * argument order. Mode 0 starts a call: it blocks numbers with calling code 86 unless allowed,
 * then shows a connecting dialog. It then hands the number to Navigator.fetchWithTimeout together
 * with a runnable for each outcome. Mode 1 follows a call that did not connect: with its flag set
 * it logs and dials again, otherwise it only logs.
 */
package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.views.TrackableActivity;

public final class CallConnectTask implements Runnable {
    public final int mode;
    public final Activity activity;
    public final ContactEntry account;
    public final boolean allowChinese;
    public final AnalyticsComponent screen;
    public final String phoneNumber;

    public CallConnectTask(Activity activity, boolean allowChinese, String phoneNumber, AnalyticsComponent screen, ContactEntry account) {
        this.mode = 0;
        this.activity = activity;
        this.allowChinese = allowChinese;
        this.phoneNumber = phoneNumber;
        this.screen = screen;
        this.account = account;
    }

    public CallConnectTask(boolean allowChinese, AnalyticsComponent screen, String phoneNumber, Activity activity, ContactEntry account) {
        this.mode = 1;
        this.allowChinese = allowChinese;
        this.screen = screen;
        this.phoneNumber = phoneNumber;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                // Does nothing when AppUtils reports the activity invalid, so no dialog is shown
                // on it.
                if (!AppUtils.isActivityInvalid(activity)) {
                    boolean allowed = this.allowChinese;
                    String number = this.phoneNumber;
                    AnalyticsComponent analyticsComponent = this.screen;
                    // For example, a number resolving to calling code 86 with allowChinese false
                    // logs chinese_number_blocked and shows the cannot-call dialog. Any other
                    // code, or the flag set true, proceeds to the connecting dialog.
                    if (!allowed && PhoneNumberUtils.getCallingCode(number) == 86) {
                        Navigator.logCallPrecheckBlocked(analyticsComponent, "chinese_number_blocked", null, null);
                        AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.make_call_cannot_call_chinese_number), activity, null, activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok));
                        return;
                    }
                    LoadingLogoDialog dialog = AppDialogs.showConnectingDialog(activity);
                    Navigator.fetchWithTimeout(number, activity, dialog, new MultiTaskRunnable(dialog, number, activity, 6), new TaskRunnable(dialog, number, activity, this.account, analyticsComponent), new DialogRunnable(dialog, activity, 1), analyticsComponent);
                    return;
                }
                return;
            default:
                // In this mode the boolean field means whether to retry. A null or empty number
                // ends with no log and no dial.
                boolean retry = this.allowChinese;
                AnalyticsComponent retryScreen = this.screen;
                if (retry) {
                    String retryNumber = this.phoneNumber;
                    if (retryNumber != null && !retryNumber.isEmpty()) {
                        TrackableActivity.analytics.logEventWithLabel(retryScreen, AnalyticsEvent.makeCall, "retry_not_connected");
                        Navigator.dialNumber(retryNumber, this.activity, this.account, retryScreen);
                        return;
                    }
                    return;
                }
                TrackableActivity.analytics.logEventWithLabel(retryScreen, AnalyticsEvent.userAction, "call_not_connected_try_again_later");
                return;
        }
    }
}
