/*
 * Creates a password-protected account, or, when the intent sets "existing_email", restores the
 * account by overwriting the user with a verification code and a new password. onCreate resolves
 * mobileNumber from the "mobileNumber" extra or, failing that, from the "email" extra, and
 * switches the layout between create and restore modes. clickCreateNewAccount sends restore mode,
 * and any account whose stored status is "active", to sendOverwriteUserRequest; otherwise it
 * validates the password and calls createUser. sendOverwriteUserRequest checks the code and
 * password, then queues overwriteUser. Results and dialog choices come back as action names in
 * onAction, which refreshes the session and ends on AskPermission.
 */
package com.pelrenor.app.views;

import app.callbacks.AppConstants;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.MobileNumber;
import com.ndroid.CoolButton;

import com.pelrenor.app.network.ServerSideApi;
import callbacks.ProgressCallback;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import util.UiUtils;
import listeners.ActionListener;
import network.ApiResponseCallback;
import retrofit2.Call;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

public class EnterPasswordSignUp extends BaseActivity implements ActionListener {
    /**
     * Builds the intent used by the select_area_code action.
     */
    public final AnalyticsHolder navigator = new AnalyticsHolder();

    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();

    /**
     * Stays null only when the intent has neither extra. onCreate then returns before any view
     * setup.
     */
    public MobileNumber mobileNumber;
    /**
     * Read from "existing_email". When true, the main button resends the code, the
     * verification-code section is shown, and clickCreateNewAccount goes straight to the overwrite
     * request.
     */
    public boolean existingAccount = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password_signup);

        TextView header = findViewById(R.id.fd_Header_Back);
        UiUtils.setupHeader(this, R.string.create_new_account, R.string.text_finish, R.id.fd_Header_Title, null);

        Intent intent = getIntent();
        mobileNumber = intent.getParcelableExtra("mobileNumber");
        if (mobileNumber == null) {
            String email = intent.getStringExtra("email");
            if (email == null) {
                // Returning here skips all view setup, so the button label and the
                // existing-account sections keep their layout defaults.
                return;
            }
            mobileNumber = new MobileNumber(email);
            // Logs that the screen fell back to the email extra.
            AnalyticsLogger.getInstance().logEvent("SignUp", "setPageView", "getParcelableExtra returns null");
        }

        existingAccount = intent.getBooleanExtra("existing_email", false);

        LinearLayout existingAccountPasswordLayout = findViewById(R.id.existing_account_password_layout);
        CoolButton createRestoreButton = findViewById(R.id.btn_create_new_account);

        TextView existingAccountMessage = findViewById(R.id.existing_account_message_text);

        // The views are hidden with GONE, so in create mode the password-restore section takes no
        // space.
        if (existingAccount) {
            createRestoreButton.setText(getString(R.string.resend_verification_code));
            existingAccountPasswordLayout.setVisibility(View.VISIBLE);
            existingAccountMessage.setVisibility(View.VISIBLE);
        } else {
            createRestoreButton.setText(getString(R.string.create_new_account));
            existingAccountPasswordLayout.setVisibility(View.GONE);
            existingAccountMessage.setVisibility(View.GONE);
        }

        UiUtils.setupLayout(this);

        TextView phoneTextView = findViewById(R.id.mobile_number);
        TextView messageTextView = findViewById(R.id.enter_password);
        // mobileNumber is non-null here because of the early return above.
        phoneTextView.setText(mobileNumber.displayName);
        messageTextView.setText(R.string.enter_password_new_message);
    }

    /**
     * Both null checks show the same generic error dialog and send nothing.
     */
    public void clickResendVerifyCode(View view) {
        // 按钮: 重新发送验证代码
        analytics.logEvent(getScreen(), AnalyticsEvent.clickResendVerifyCode);
        UiUtils.hideKeyboard(view);

        if (mobileNumber == null) {
            AppDialogs.showMessage(this, getString(R.string.text_response_error));
            return;
        }

        String email = mobileNumber.number;
        if (email == null) {
            AppDialogs.showMessage(this, getString(R.string.text_response_error));
            return;
        }

        // The "sent" dialog below is shown right after sendVerifyCode is called; nothing here
        // waits for its result.
        ServerSideApi.sendVerifyCode(this, this, email);

        String message = getString(R.string.text_sent_message);
        // Same title choice as on sign-in: the method "email" gives text_information_email, and
        // anything else gives text_information_number.
        String information = getString(UserInfo.instance.getVerifyMethod().equals("email") ? R.string.text_information_email : R.string.text_information_number);
        String okTitle = getString(R.string.dialog_ok);
        AppDialogs.showSimpleDialogNoCallback(message, this, information, okTitle);
    }

    public void clickCreateNewAccount(View view) {
        // 按钮: 创建新账户/恢复账户
        UiUtils.hideKeyboard(view);

        if (existingAccount) {
            sendOverwriteUserRequest();
        } else {
            // An account whose status is "active" is overwritten rather than created, even outside
            // restore mode. Any other status, for example "pending", goes on to createUser.
            String signUpStatus = UserInfo.getAccountStatus();
            if (signUpStatus.equals("active")) {
                sendOverwriteUserRequest();
                return;
            }
            AnalyticsLogger.getInstance().logEvent("EnterPasswordSignUp", "sendCreateUserRequest", "start");
            // On failure, validateInput has already put the error on the password field.
            boolean isInputValidate = validateInput();
            if (!isInputValidate) {
                return;
            }

            String email = mobileNumber.number;
            // Stays "" when the password view is missing.
            String enteredPassword = "";
            EditTextAutoClear editTextView = findViewById(R.id.entered_password);
            if (editTextView != null) {
                Editable editableString = editTextView.getText();
                enteredPassword = (editableString != null) ? editableString.toString() : "";
            }

            CheckBox cbxImportMyContacts = findViewById(R.id.cbx_import_contacts);
            boolean shouldImportContact = cbxImportMyContacts.isChecked();

            // The user type's value is sent as the first createUser argument.
            String requestInfo = UserInfo.getUserType().value;

            ActivityRequestCallback callback = new ActivityRequestCallback(this, 7);
            // The email sent is mobileNumber.number, and the callback built above receives the
            // result.
            ServerSideApi.createUser(requestInfo, "", email, enteredPassword, false, this, callback);
        }
    }

    /**
     * Returns true when the password view is missing. Otherwise the password must be non-empty and
     * at least 6 characters long: "abc12" (5 characters) fails with the requirement message, and
     * "abc123" passes.
     */
    public final boolean validateInput() {
        EditTextAutoClear editTextView = findViewById(R.id.entered_password);
        if (editTextView != null) {
            Editable editableString = editTextView.getText();
            String password = (editableString != null) ? editableString.toString() : "";

            if (password.isEmpty()) {
                editTextView.setError(getString(R.string.edittext_error_password_empty));
                return false;
            }

            if (password.length() < 6) {
                // The 6 is passed as the format argument of the requirement message.
                editTextView.setError(getString(R.string.edittext_error_password_requirement, 6));
                return false;
            }
        }
        return true;
    }

    /**
     * In restore mode the verification code is checked first and then the password, so the code's
     * error appears before any password error. Outside restore mode only the password is checked.
     * Every failed check returns without sending anything.
     */
    public final void sendOverwriteUserRequest() {
        AnalyticsLogger.getInstance().logEvent("EnterPasswordSignUp", "sendOverwriteUserRequest", "start");

        String verifyCode = "";
        String enteredPassword = "";

        // 如果是 existingAccount 访问该功能, 则需验证 verifyCode
        if (existingAccount) {
            EditTextAutoClear editTextView = findViewById(R.id.entered_text);
            if (editTextView == null)
                return;
            Editable editableString = editTextView.getText();
            verifyCode = (editableString != null) ? editableString.toString() : "";

            // Check verifyCode is empty
            if (verifyCode.isEmpty()) {
                editTextView.setError(getString(R.string.edittext_error_verify_code_empty));
                return;
            }

            // Check verifyCode length is 4
            if (verifyCode.length() != 4) {
                editTextView.setError(getString(R.string.edittext_error_verify_chars_incorrect));
                return;
            }

            // Check verifyCode parses as a number
            try {
                // Any text that Double.parseDouble rejects fails. For example, "0427" passes,
                // "12a4" fails here, and "123" has already failed the length check.
                Double.parseDouble(verifyCode);
            } catch (NumberFormatException e) {
                editTextView.setError(getString(R.string.edittext_error_verify_chars_incorrect));
                return;
            }
        }

        boolean isInputValidate = validateInput();
        if (!isInputValidate)
            return;

        // OVERWRITE USER
        if (mobileNumber == null)
            return;

        String email = mobileNumber.number;
        EditTextAutoClear editTextView = findViewById(R.id.entered_password);
        if (editTextView != null) {
            Editable editableString = editTextView.getText();
            enteredPassword = editableString != null ? editableString.toString() : "";
        }

        CheckBox cbxImportMyContacts = findViewById(R.id.cbx_import_contacts);

        // The code is read again in both modes. Outside restore mode it was not validated, so it
        // is whatever the field holds, or "" if the field or its text is missing.
        editTextView = findViewById(R.id.entered_text);
        if (editTextView != null) {
            Editable text = editTextView.getText();
            if (text != null) {
                verifyCode = text.toString();
            }
        }

        boolean shouldImportContact = cbxImportMyContacts.isChecked();

        AnalyticsLogger.getInstance().logEvent("ServerSideAPI", "overwriteUser", "User number: " + email);
        // The current user is set to the number before the request, as on sign-in.
        ServerSideApi.setCurrentUser(email);
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NOTICE, AnalyticsEvent.overwriteUser, email);
        String deviceToken = UserInfo.instance.getDeviceId();
        String deviceName = android.os.Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;
        String appVersion = AppConstants.getAppVersion(com.pelrenor.app.db.AppContextHolder.instance.getContext());
        String importContacts = shouldImportContact ? "yes" : "no";
        // The same progress dialog is shown and handed to the ProgressCallback below.
        ProgressDialog progressDialog = ServerSideApi.createProgressDialog(this);
        AppDialogs.showLoadingDialog(progressDialog);
        // Sends the device token, the stored user token, the number, the new password and the
        // verification code.
        Call call = ServerSideApi.service.overwriteUser("YOUR_API_KEY", "android", deviceToken, UserInfo.getUserToken(), email,
                enteredPassword, "", "", verifyCode, "no", "", "");
        ProgressCallback callback = new ProgressCallback(progressDialog, email, this, 2);
        // The label "overwrite_user" tags the request, and the result reaches the
        // ProgressCallback.
        call.enqueue(new ApiResponseCallback("overwrite_user", callback));
    }

    @Override
    public final void onAction(String action) {
        Intent intent;
        switch (action) {
            // Both failure names show the same "email exists" dialog.
            case "overwrite_user_failed":
            case "failed_has_account":
                String message_1 = getString(R.string.text_email_exist);
                String message_2 = getString(R.string.text_invalid_invitation);
                String buttonTitle = getString(R.string.dialog_confirm);
                AppDialogs.showSimpleDialog(this, message_1, message_2, buttonTitle, new DialogActionListener(this, 10));
                break;
            case "failed_verification_code_not_match":
                // Puts the mismatch error on the verification-code field.
                EditTextAutoClear editTextView = findViewById(R.id.entered_text);
                editTextView.setError(getString(R.string.edittext_error_verify_chars_incorrect));
                break;
            case "overwrite_user_success":
                // 重刷会话
                ServerSideApi.refreshSession();
                // 修改或恢复账户成功
                AppDialogs.showActionDialog(this, getString(R.string.user_overwrite_success), null, getString(R.string.dialog_ok), this, "to_to_ask_permission_page");
                break;
            case "to_to_ask_permission_page":
                intent = new Intent(this, AskPermission.class);
                // NEW_TASK with CLEAR_TASK clears the back stack, and finish closes this screen,
                // so Back cannot return to sign-up.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("mobileNumber", mobileNumber);
                startActivity(intent);
                finish();
                break;
            case "select_area_code":
                intent = navigator.createIntent(this);
                intent.putExtra("mobileNumber", mobileNumber);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 361) {
            onAction("to_to_ask_permission_page");
        }
    }
}
