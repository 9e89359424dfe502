/*
 * Sets a new password for the mobile number passed in the intent, using a four-digit verification
 * code. clickContinue checks the code and both password fields in turn and stops at the first
 * error, which it shows on the failing field. If all checks pass it saves the number, logs an
 * analytics event, shows a loading dialog and enqueues the reset request, tagged "reset_password".
 * Results come back through onAction as string actions, and the success dialog's OK button sends
 * "go_to_next_page" into the same method. Both click handlers read mobileNumber, which onCreate
 * sets.
 */
package com.pelrenor.app.views;

import app.callbacks.AppUtils;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import listeners.ActionListener;

import com.pelrenor.app.R;
import network.ApiResponseCallback;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;
import app.callbacks.AppHelpers;
import app.callbacks.AppDialogs;

public class ResetPassword extends BaseActivity implements ActionListener {
    public final Navigator navigator = new Navigator();
    /**
     * Assigned only in onCreate from the "mobileNumber" extra; clickContinue and
     * clickResendVerifyCode both read its number field.
     */
    public MobileNumber mobileNumber = null;

    public void clickContinue(View view) {
        AppUtils.preventDoubleClick(view);
        EditTextAutoClear verifyEdit = findViewById(R.id.verify_code_edit);
        if (verifyEdit == null) {
            return;
        }
        Editable verifyEditable = verifyEdit.getText();
        String verifyCode = "";
        if (verifyEditable != null)
            verifyCode = verifyEditable.toString();
        // Checks run in order: empty, then exactly 4 characters, then numeric. "123" fails on
        // length, "12a4" passes length but fails numeric, and both show the same "wrong" message.
        if (verifyCode.isEmpty()) {
            verifyEdit.setError(getString(R.string.enter_verify_code_empty));
            return;
        } else if (verifyCode.length() != 4) {
            verifyEdit.setError(getString(R.string.enter_verify_code_wrong));
            return;
        } else if (!AppHelpers.isNumeric(verifyCode)) {
            verifyEdit.setError(getString(R.string.enter_verify_code_wrong));
            return;
        }

        EditTextAutoClear passwordEdit = findViewById(R.id.new_password_edit);
        EditTextAutoClear passwordAgainEdit = findViewById(R.id.new_password_again_edit);
        if (passwordEdit == null || passwordAgainEdit == null) {
            return;
        }
        Editable passwordEditable = passwordEdit.getText();
        Editable passwordAgainEditable = passwordAgainEdit.getText();
        String password = "";
        String passwordAgain = "";
        if (passwordEditable != null)
            password = passwordEditable.toString();
        if (passwordAgainEditable != null)
            passwordAgain = passwordAgainEditable.toString();
        // Minimum length is 6. "abc12" (5 chars) is rejected and "abc123" passes. The mismatch
        // check runs only after that, and its error goes on the second field.
        if (password.isEmpty()) {
            passwordEdit.setError(getString(R.string.enter_password_empty));
            return;
        } else if (password.length() < 6) {
            passwordEdit.setError(getString(R.string.enter_password_too_short, 6));
            return;
        } else if (!password.equals(passwordAgain)) {
            passwordAgainEdit.setError(getString(R.string.enter_password_not_match));
            return;
        }

        // The code and new password are read again from the same two views, now known to hold
        // valid values, to build the request.
        String code = "";
        AppCompatEditText codeEdit = (EditTextAutoClear) findViewById(R.id.verify_code_edit);
        if (codeEdit != null) {
            Editable codeEditable = codeEdit.getText();
            if (codeEditable != null)
                code = codeEditable.toString();
        }
        String mobile = mobileNumber.number;
        String newPassword = "";
        AppCompatEditText newPasswordEdit = (EditTextAutoClear) findViewById(R.id.new_password_edit);
        if (newPasswordEdit != null) {
            Editable newPasswordEditable = newPasswordEdit.getText();
            if (newPasswordEditable != null)
                newPassword = newPasswordEditable.toString();
        }

        // saveNumber is called before the request is sent, so it runs whatever the reset's
        // outcome.
        ServerSideApi.saveNumber(mobile);

        // The device id from UserInfo goes to the server as the customer id.
        String customerId = UserInfo.instance.getDeviceId();

        AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.ACCOUNT_CHECK, AnalyticsEvent.resetPassword, mobile);

        // The progress dialog is shown before the asynchronous request is queued. The callback
        // reports "reset_password_success" or "reset_password_failed" back to this activity.
        AppDialogs.showLoadingDialog(ServerSideApi.createProgressDialog(this));
        // Sends platform "android", the customer id, mobile number, code and new password;
        // clickContinue returns at once and the outcome arrives later through onAction.
        ServerSideApi.service.resetPassword("API_SECRET_PLACEHOLDER", "android", customerId, mobile, code, newPassword)
                .enqueue(new ApiResponseCallback("reset_password", this));
    }

    public void clickResendVerifyCode(View view) {
        AppUtils.preventDoubleClick(view);
        // This activity serves as both context and listener for the resend. The confirmation
        // dialog opens straight away, without waiting for the request, and its text names email
        // when the verify method is "email" and the number in every other case.
        ServerSideApi.resendVerifyCode(this, this, mobileNumber.number);
        AppDialogs.showSimpleDialogNoCallback(getString(R.string.resend_verify_done), this, getString(UserInfo.instance.getVerifyMethod().equals("email") ? R.string.resend_verify_to_email_desc : R.string.resend_verify_to_number_desc), getString(R.string.dialog_ok));
    }

    @Override
    public final void onAction(String action) {
        // Any other action string falls through and does nothing.
        switch (action) {
            case "go_to_next_page":
                startActivity(navigator.nextPageIntent(ResetPassword.this).putExtra("mobileNumber", mobileNumber));
                break;
            case "reset_password_success":
                // The OK button fires "go_to_next_page" back into this method, so the next page
                // opens only after the user acknowledges success.
                AppDialogs.showActionDialog(ResetPassword.this, getString(R.string.reset_password_success), null, getString(R.string.dialog_ok), this, "go_to_next_page");
                break;
            case "reset_password_failed":
                // The failure dialog has no follow-up action, so the user stays on this screen and
                // can retry.
                AppDialogs.showDialogWithTag(ResetPassword.this, getString(R.string.reset_password_failed), getString(R.string.reset_password_tip), getString(R.string.dialog_ok), null, null);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        ToolbarHelper.setBackTitle(this, R.string.reset_password);
        mobileNumber = getIntent().getParcelableExtra("mobileNumber");
        // Without the extra, the number view keeps its layout text.
        if (mobileNumber != null) {
            TextView mobileNumberView = findViewById(R.id.user_mobile_number);
            mobileNumberView.setText(mobileNumber.displayName);
        }
    }
}
