/*
 * Handles the server reply to a verification-code request made from VerificationCodeInboxActivity.
 * It first saves any account profile in the reply, then shows a dialog chosen by
 * verify_code_result. The "enabled" and "switched_verify_code_number" outcomes also call
 * ServerSideApi.getVerifyCodeNumbers to request the verify-code numbers again, with the activity's
 * view model passed to the handler.
 */
package com.pelrenor.app.views;

import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyCodeResultHandler implements ResponseErrorHandler {
    public final VerificationCodeInboxActivity activity;
    /**
     * The number the request was made for; it appears only in the "enabled" title.
     */
    public final String phoneNumber;

    public VerifyCodeResultHandler(VerificationCodeInboxActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void handleRevenue(JSONObject resultObj) throws JSONException {
        // getJSONObject throws JSONException when "account" is missing, so no dialog is shown in
        // that case. An empty account object skips only the profile save.
        JSONObject accountObj = resultObj.getJSONObject("account");
        if (accountObj.length() > 0) {
            UserInfo.instance.saveUserProfile(accountObj);
        }
        // A missing or unrecognised result matches no case below, so no dialog is shown.
        String result = resultObj.optString("verify_code_result");
        VerificationCodeInboxActivity activity = this.activity;
        String confirmText = activity.getString(R.string.confirm);

        switch (result) {
            case "enabled":
                String title = activity.getString(R.string.addon_verification_code_enabled_title,
                                                  PhoneNumberUtils.formatNumber(phoneNumber));
                String content = activity.getString(R.string.addon_verification_code_enabled_content);
                AppDialogs.showErrorDialog(title, activity, content, confirmText);

                BackgroundViewModel viewModel = activity.viewModel;
                // Requests the number list again after the dialog is shown, passing the activity's
                // view model to the handler.
                ServerSideApi.getVerifyCodeNumbers(activity, new ApiResponseHandler(viewModel, 2));
                break;

            case "not_supported":
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.addon_verification_code_not_supported_title), activity,
                                                      activity.getString(R.string.addon_verification_code_not_supported_content), confirmText);
                break;

            case "contacted_carrier":
                // This outcome shows a title with no content text.
                AppDialogs.showErrorDialog(activity.getString(R.string.addon_verification_code_contacted_carrier_title), activity,
                                           "", confirmText);
                break;

            case "exceed_switch_limit":
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.addon_verification_code_exceed_switch_limit_title), activity,
                                                      activity.getString(R.string.addon_verification_code_exceed_switch_limit_content), confirmText);
                break;

            case "switched_verify_code_number":
                // The new number is read from new_verify_code_number in the same reply and
                // formatted before it goes into the title.
                String newNumber = PhoneNumberUtils.formatNumber(resultObj.optString("new_verify_code_number"));
                String switchedTitle = activity.getString(R.string.addon_verification_code_switched_verify_code_number_title, newNumber);
                AppDialogs.showErrorDialog(switchedTitle, activity, "", confirmText);

                BackgroundViewModel viewModelRefresh = activity.viewModel;
                ServerSideApi.getVerifyCodeNumbers(activity, new ApiResponseHandler(viewModelRefresh, 2));
                break;
        }
    }
}
