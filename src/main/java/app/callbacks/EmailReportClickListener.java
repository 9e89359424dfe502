/*
 * Click handler for an email-entry dialog that reports a failed purchase to the server. It
 * validates the typed address and closes the dialog. It then gathers account, token, user number,
 * device and app-version data from the user singleton and enqueues an anomaly report with the
 * purchase reference and extra info. A thanks dialog follows whether or not building the request
 * threw. The request is enqueued, so the thanks dialog does not wait for the server's answer.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ReportingCallback;
import com.pelrenor.app.network.ApiService;
import com.pelrenor.app.network.ServerSideApi;

import java.util.UUID;

public final class EmailReportClickListener implements View.OnClickListener {
    public EmailReportClickListener(EditText emailView, Activity caController, Dialog dialog, String reference, String info) {
        this.emailField = emailView;
        this.activity = caController;
        this.dialog = dialog;
        this.purchaseRef = reference;
        this.extraInfo = info;
    }

    @Override
    public final void onClick(View view) {
        EditText emailInput = emailField;
        String email = emailInput.getText() == null ? "" : emailInput.getText().toString().trim();
        // On an invalid address the error is set on the field and the method returns with the
        // dialog still open. Nothing is logged or sent.
        if (!AppHelpers.isValidEmail(email)) {
            emailInput.setError(activity.getString(R.string.enter_email_invalid));
            return;
        }
        AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.IAP_HANDLER, AnalyticsEvent.sendEmailAfterGooglePlayPurchaseFailed);
        // The dialog is dismissed before the request is built, so it closes even if the report
        // fails.
        dialog.dismiss();
        try {
            String accountId = UserInfo.instance.getAccountId();
            String accessToken = UserInfo.getUserToken();
            String userNumber = UserInfo.getUserNumber();
            String deviceId = UserInfo.instance.getDeviceId();
            String appVersion = AppConstants.getAppVersion(activity);
            String requestId = UUID.randomUUID().toString();
            ApiService api = ServerSideApi.api;
            // Each nullable string is replaced with an empty string, so no null goes into the
            // call; deviceId is passed as read. A fresh random UUID identifies each request.
            api.reportPurchaseAnomaly("", requestId, "YOUR_API_SECRET", "android",
                    accountId == null ? "" : accountId,
                    accessToken == null ? "" : accessToken,
                    userNumber == null ? "" : userNumber,
                    deviceId,
                    appVersion == null ? "" : appVersion,
                    purchaseRef == null ? "" : purchaseRef,
                    email,
                    extraInfo == null ? "" : extraInfo)
                    .enqueue(ServerSideApi.wrapCallback(new ReportingCallback(0), "report_purchase_anomaly"));
        } catch (Exception e) {
            // A failure while building or enqueuing is only logged with the exception message. The
            // user still gets the thanks dialog below.
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.EXCEPTIONS, AnalyticsEvent.reportException, "report_purchase_anomaly_" + e.getMessage());
        }
        AppDialogs.showContactSupportThanksDialog(activity);
    }

    public final Activity activity;
    public final EditText emailField;
    public final String extraInfo;
    public final String purchaseRef;
    public final Dialog dialog;
}
