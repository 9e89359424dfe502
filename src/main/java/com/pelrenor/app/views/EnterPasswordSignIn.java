/*
 * Signs a user in with a password for the mobile number passed in the intent, and offers a
 * forgot-password path that requests a verification code. clickSignIn checks the input, marks the
 * number as the current user, shows a loading dialog and queues the signinUser request with this
 * activity as its ApiCallback. onSuccess stores the token, profile and country settings, then
 * shows a dialog tagged go_to_next_page. onAction handles the action names this activity passes to
 * its dialogs (go_to_reset_password, go_to_next_page) and the other result names. The mobileNumber
 * field is read on every path.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.MobileNumber;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import com.pelrenor.app.network.ServerSideApi;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppPreferences;
import app.callbacks.AnalyticsComponent;
import util.UiUtils;
import listeners.ActionListener;
import network.ApiResponseCallback;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

public class EnterPasswordSignIn extends BaseActivity implements ActionListener, ApiCallback {

    /**
     * Null when the intent has no "mobileNumber" extra. clickForgetPassword and clickSignIn check
     * for null, but onSuccess and the signin_user_success and go_to_next_page branches read
     * mobileNumber.number directly, so they rely on it being set.
     */
    public MobileNumber mobileNumber;
    /**
     * Builds the intent for the screen opened by go_to_next_page.
     */
    public final AnalyticsHolder navigator = new AnalyticsHolder();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password_signin);

        TextView header = findViewById(R.id.fd_Header_Back);
        UiUtils.setupHeader(this, R.string.title_activity_enter_password, R.string.text_finish, R.id.fd_Header_Title, null);

        // getParcelableExtra returns null when the extra is absent; the label then keeps its
        // layout text.
        mobileNumber = getIntent().getParcelableExtra("mobileNumber");
        TextView phoneTextView = findViewById(R.id.mobile_number);
        if (mobileNumber != null)
            phoneTextView.setText(mobileNumber.displayName);
    }

    /**
     * Does nothing beyond hiding the keyboard when no number was passed in.
     */
    public void clickForgetPassword(View view) {
        UiUtils.hideKeyboard(view);

        if (mobileNumber != null) {
            ServerSideApi.sendVerifyCode(this, this, mobileNumber.number);
        }
    }

    /**
     * Checks the password before the number, so an empty field gets its inline error even when
     * mobileNumber is null. If the password view is missing, the tap does nothing.
     */
    public void clickSignIn(View view) {
        UiUtils.hideKeyboard(view);

        EditTextAutoClear editTextView = findViewById(R.id.entered_password);
        if (editTextView != null) {
            Editable editableString = editTextView.getText();
            // A null Editable becomes "", so the empty check below also covers it.
            String password = editableString != null ? editableString.toString() : "";

            if (password.isEmpty()) {
                editTextView.setError(getString(R.string.edittext_error_password_empty));
                return;
            }

            if (mobileNumber == null) {
                // A missing number goes through onAction and shows the same failure dialog as a
                // failed request.
                onAction("signin_user_failed");
                return;
            }

            String number = mobileNumber.number;
            AnalyticsLogger.getInstance().logCall("ServerSideAPI", "signInUser");
            // The current user is set before the request is sent, so it is already set when the
            // response arrives.
            ServerSideApi.setCurrentUser(number);
            String deviceToken = UserInfo.instance.getDeviceId();
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NOTICE, AnalyticsEvent.signInUser, number);
            // The loading dialog is shown before the call is queued.
            AppDialogs.showLoadingDialog(ServerSideApi.createProgressDialog(this));
            // The label "signInUser" tags the request, and this activity receives the result as
            // the ApiCallback.
            ServerSideApi.service.signinUser("YOUR_API_KEY", "android", deviceToken, number, password, null, null)
                    .enqueue(new ApiResponseCallback("signInUser", this));
        }
    }

    @Override
    public final void onAction(String action) {
        switch (action) {
            case "go_to_reset_password":
                Intent intent = new Intent(this, ResetPassword.class);
                intent.putExtra("mobileNumber", mobileNumber);
                startActivity(intent);

                break;
            case "send_verify_code_success":
                String message = getString(R.string.text_sent_message);
                // Chooses the title from the stored verify method: "email" gives
                // text_information_email, and any other value, such as "sms", gives
                // text_information_number.
                String infoTitle = getString(UserInfo.instance.getVerifyMethod().equals("email") ? R.string.text_information_email : R.string.text_information_number);
                String okButtonTitle = getString(R.string.dialog_ok);
                // The dialog is given this activity and the action go_to_reset_password, which
                // opens ResetPassword with the same mobileNumber.
                AppDialogs.showActionDialog(this, message, infoTitle, okButtonTitle, this, "go_to_reset_password");
                break;
            case "signin_user_failed":
                AppDialogs.showDialogWithTag(this, getString(R.string.signin_user_failed), null, getString(R.string.dialog_ok), null, null);
                break;
            case "signin_user_success":
                // Stores the number and shows the same success dialog that onSuccess shows.
                UserInfo.setUserNumber(mobileNumber.number);
                AppDialogs.showActionDialog(this, getString(R.string.user_sign_in_success), null, getString(R.string.dialog_ok), this, "go_to_next_page");
                break;
            case "go_to_next_page":
                // The force-sign-out flag is cleared before navigating on.
                AppPreferences.getInstance().putBoolean("should_force_sign_out", false);

                // 设置用户号码
                UserInfo.setUserNumber(mobileNumber.number);

                // Reuses the intent variable declared in the go_to_reset_password case, because
                // all cases of a switch share one scope.
                intent = navigator.createIntent(this);
                intent.putExtra("mobileNumber", mobileNumber);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(JSONObject result) throws JSONException {
        UserInfo.setUserNumber(mobileNumber.number);
        String token = result.getString("user_token");
        JSONObject account = result.getJSONObject("account");
        String verifyMethod = result.optString("verify_method");
        String requiredVerifyNumber = result.optString("required_verify_number");
        String userCountry = result.optString("user_country");
        String addressCountry = result.optString("address_country");
        UserInfo.setVerifyMethod(verifyMethod);
        UserInfo.setRequiredVerifyNumber(requiredVerifyNumber);
        AppPreferences.getInstance().putString("user_country", userCountry);
        AppPreferences.getInstance().putString("address_country", addressCountry);
        UserInfo.saveUserToken(mobileNumber.number, token);
        UserInfo.instance.saveUserProfile(account);
        ServerSideApi.refreshSession();
        AppPreferences.getInstance().putBoolean("is_logged_in", true);

        // 显示登录成功对话框
        AppDialogs.showActionDialog(this, getString(R.string.user_sign_in_success), null, getString(R.string.dialog_ok), this, "go_to_next_page");
    }

    @Override
    public final void onFailure(String label, Exception e) {
        ApiCallback.super.onFailure(label, e);
        AppDialogs.showDialogWithTag(this, getString(R.string.signin_user_failed), null, getString(R.string.dialog_ok), null, null);
    }
}
