/*
 * Finishes account creation for a mobile number passed in the launch intent. The user enters a
 * four-digit verification code and a password, and submitNewAccount sends them, with the stored
 * user type and the newsletter choice, to ServerSideApi.createUser. Server replies and dialog
 * buttons arrive as action tags in onActionSelected, which chains the success dialog into
 * navigation. While the screen lives it runs the SMS retriever and listens for local broadcasts
 * with the action "NotificationVerifyCodeService".
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.internal.auth_api_phone.zzam;
import com.google.android.gms.tasks.Task;
import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.CallbackDispatcher;
import com.pelrenor.app.network.ServerSideApi;

import events.EventListener2;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.ToolbarHelper;

@Deprecated
public class SignUpOld extends TrackableActivity implements EventListener2 {
    public static final int defaultCode;
    /**
     * resolveLaunchIntent on this object chooses the screen opened after a successful sign-up.
     */
    public final Navigator navigator = new Navigator();
    public MobileNumber mobileNumber;
    /**
     * The receiver is registered in onCreate. Within this class it is unregistered on the
     * "select_area_code" path and in onDestroy.
     */
    public com.facebook.internal.d_2 verifyCodeReceiver = null;

    @Override
    public final void onActionSelected(String actionTag) {
        switch (actionTag) {
            case "create_user_success":
                AppDialogs.showActionDialog(this, this.getString(R.string.create_new_account_success), null, this.getString(R.string.dialog_ok), this, "select_area_code");
                break;
            case "select_area_code":
                Intent intent = this.navigator.resolveLaunchIntent(this);
                if (intent != null) {
                    intent.putExtra("mobileNumber", mobileNumber);
                    LocalBroadcastManager.getInstance(this).unregisterReceiver(verifyCodeReceiver);
                    startActivity(intent);
                }
                break;
            case "send_verify_code_success":
                // The message says the code was resent either to the email or to the number, as
                // UserInfo.instance.isSameUserEmail() decides.
                AppDialogs.showErrorDialog(this.getString(R.string.resend_verify_done), this, this.getString(UserInfo.instance.isSameUserEmail() ? R.string.resend_verify_to_email_desc : R.string.resend_verify_to_number_desc), this.getString(R.string.dialog_ok));
                break;
            // The switch has no default branch, so any other tag is ignored.
            case "create_user_failed":
                AppDialogs.showDialogWithTag(this, this.getString(R.string.create_new_account_failed), this.getString(R.string.enter_verify_code_wrong), this.getString(R.string.dialog_ok), null, null);
        }
    }

    /**
     * Validates in order and stops at the first error, which is shown on its field. The code must
     * be non-empty, exactly four characters and numeric; then the password must be non-empty and
     * neither too short nor too long. Example: "12a4" passes the length check but fails isNumeric.
     * If either field is absent from the layout, nothing is sent.
     */
    public final void submitNewAccount() {
        EditTextAutoClear verifyCodeEdit = (EditTextAutoClear) this.findViewById(R.id.verify_code_edit);

        if (verifyCodeEdit != null) {
            Editable verifyCodeText = verifyCodeEdit.getText();
            String verifyCodeStr;

            verifyCodeStr = verifyCodeText != null ? verifyCodeText.toString() : "";

            if (verifyCodeStr.isEmpty()) {
                verifyCodeEdit.setError(this.getString(R.string.enter_verify_code_empty));
                return;
            }
            if (verifyCodeStr.length() != 4) {
                verifyCodeEdit.setError(this.getString(R.string.enter_verify_code_wrong));
                return;
            }
            if (!AppHelpers.isNumeric(verifyCodeStr)) {
                verifyCodeEdit.setError(this.getString(R.string.enter_verify_code_wrong));
                return;
            }

            EditTextAutoClear passwordEdit = this.findViewById(R.id.password_edit);

            if (passwordEdit != null) {
                Editable passwordText = passwordEdit.getText();
                String password = passwordText != null ? passwordText.toString() : "";

                if (password.isEmpty()) {
                    passwordEdit.setError(this.getString(R.string.enter_password_empty));
                } else if (ContactUtils.isPasswordTooShort(password)) {
                    // The numbers 6 and 64 only fill in the message; the checks themselves are
                    // made in ContactUtils.
                    passwordEdit.setError(this.getString(R.string.enter_password_too_short, 6));
                } else if (ContactUtils.isPasswordTooLong(password)) {
                    passwordEdit.setError(this.getString(R.string.enter_password_too_long, 64));
                } else {
                    // The user type comes from UserInfo and the number from mobileNumber, so both
                    // must be set before submitting.
                    String type2Value = UserInfo.getUserType().value;
                    verifyCodeEdit = this.findViewById(R.id.verify_code_edit);
                    String verifyCode = "";

                    if (verifyCodeEdit != null) {
                        verifyCodeText = verifyCodeEdit.getText();

                        if (verifyCodeText != null) {
                            verifyCode = verifyCodeText.toString();
                        }
                    }

                    String number = mobileNumber.number;
                    EditTextAutoClear passwordField = this.findViewById(R.id.password_edit);
                    String passwordContent = "";

                    if (passwordField != null) {
                        Editable editablePassword = passwordField.getText();

                        if (editablePassword != null) {
                            passwordContent = editablePassword.toString();
                        }
                    }

                    CheckBox subscribeCheckBox = this.findViewById(R.id.newsletter_checkbox);
                    boolean subscribeChecked = subscribeCheckBox.isChecked();

                    // The server reply is handled by MultiActionCallback with code 9.
                    ServerSideApi.createUser(type2Value, verifyCode, number, passwordContent, subscribeChecked, this, new MultiActionCallback(this, 9));
                }
            }
        }
    }

    public void clickCreateNewAccount(View target) {
        // AppUtils.disableForSecond is applied to the tapped view before the request is made.
        AppUtils.disableForSecond(target);
        submitNewAccount();
    }

    public void clickResendVerifyCode(View target) {
        AppUtils.disableForSecond(target);
        // This activity receives the resend result, which comes back as
        // "send_verify_code_success".
        ServerSideApi.sendVerifyCode(this, mobileNumber.number, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password_sign_up);
        ToolbarHelper.setBackTitle(this, R.string.create_new_account);

        Intent launchIntent = getIntent();
        mobileNumber = launchIntent.getParcelableExtra("mobileNumber");

        TextView mobileNumberLabel = findViewById(R.id.user_mobile_number);
        // mobileNumber must be present in the launch intent, since its displayName is shown at
        // once.
        mobileNumberLabel.setText(mobileNumber.displayName);

        // Starts the Play services SMS retriever; success goes to CallbackDispatcher with code 5
        // and failure with code 6.
        Task task = new zzam(this).startSmsRetriever();

        task.addOnSuccessListener(new CallbackDispatcher(5));
        task.addOnFailureListener(new CallbackDispatcher(6));

        verifyCodeReceiver = new com.facebook.internal.d_2(this, 6);
        IntentFilter intentFilter = new IntentFilter("NotificationVerifyCodeService");
        LocalBroadcastManager.getInstance(this).registerReceiver(verifyCodeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onCreate got far enough to create the receiver.
        if (verifyCodeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(verifyCodeReceiver);
        }
        super.onDestroy();
    }

    static {
        defaultCode = 0;
    }
}
