/*
 * Serves as one callback object for several screens: activity results, country-picker changes,
 * server responses and document-picker results. The kind code given at construction picks the
 * branch, and target is cast to the type that branch expects, so a target and kind that don't
 * match throw ClassCastException only when the callback fires. Server successes arrive in
 * handleRevenue and failures in onFailure2, both switching on kind.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.MainTabNew;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ResultCallback;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import com.hbb20.CountryCodePicker.OnCountryChangeListener;
import androidx.activity.result.ActivityResultCallback;

public final class MultiActionCallback
        implements ActivityResultCallback, OnCountryChangeListener, ResponseErrorHandler, ResultCallback {
    /**
     * Its type depends on kind: MyApplication for kind 5, a chain of MultiPurposeHandler objects
     * for kind 7, a timezone String for kind 11, and a screen for the others.
     */
    public final Object target;
    public final int kind;

    public MultiActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(ArrayList paths, ArrayList names) {
        BaseActivity activity = (BaseActivity) target;
        // The adapter's names are the files and its paths their document types (as BaseActivity.onResume reads them back).
        activity.formData.putValue("document_paths",
                (String[]) activity.documentAdapter.names.toArray(new String[0]));
        activity.formData.putValue("document_names",
                (String[]) activity.documentAdapter.paths.toArray(new String[0]));
    }

    @Override
    public void handleRevenue(JSONObject json) throws JSONException {
        // Kinds without a case, including 0, fall to the default and treat target as a
        // VoicemailMessage.
        switch (kind) {
            case 2:
                AddOnVerificationCode addOn = (AddOnVerificationCode) target;
                // optString gives "" for a missing key, so plan and paymentMethod are never null
                // here.
                addOn.plan = json.optString("verify_code_plan");
                addOn.paymentMethod = json.optString("verify_code_payment_method");
                AnalyticsLogger.getInstance().logEventWithLabel(addOn.getScreen(), AnalyticsEvent.getParametersFromServer,
                        ("VerifyCodePlan:" + addOn.plan + ";VerifyCodePaymentMethod:" + addOn.paymentMethod));
                // An explicit JSON null comes back from optString as the text "null" and leaves
                // registeredWebsites as it was. A missing key gives "", which is skipped the same
                // way.
                String websites = json.optString("verify_code_registered_websites");
                if (!websites.equals("null") && !websites.isEmpty()) {
                    // The value is a JSON array sent as text; text that isn't one throws
                    // JSONException after plan and paymentMethod were already set and logged.
                    JSONArray array = new JSONArray(websites);
                    addOn.registeredWebsites = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        addOn.registeredWebsites.add(array.optString(i));
                    }
                }
                // Views update once all fields are set.
                addOn.updateViews();
                break;
            case 5:
                MyApplication app = (MyApplication) target;
                Intent intent = new Intent(app, MainTabNew.class);
                // Starting an activity from the application context rather than an activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
                break;
            case 6:
                ReferralProgramEntry referral = (ReferralProgramEntry) target;
                // The exchange changed the rewards: the settings load again, also within the two
                // minutes in which fetchUserSettings would skip the request.
                AppleAuthManager.getPrefsInstance().putLong2("user_settings_v2_last_success_ms", 0L);
                // ActionConsumer code 5 receives the reloaded settings for the referral screen.
                UserInfo.fetchUserSettings(new ActionConsumer(referral, 5));
                break;
            case 7:
                // The refund screen sits two secondary links below target.
                RequestARefund refund = (RequestARefund) ((MultiPurposeHandler) ((MultiPurposeHandler) target).secondary).secondary;
                // The OK button runs RunnableTask code 18, which closes the refund screen.
                AppDialogs.showAlertDialog(refund, refund.getString(R.string.refund_input_dialog_request_received), refund.getString(R.string.refund_input_dialog_request_received_content), refund.getString(R.string.ok), new RunnableTask(refund, 18));
                break;
            case 9:
                SignUpOld signUp = (SignUpOld) target;
                // getString throws JSONException when user_token is missing, so nothing is saved;
                // the other fields fall back to "" through optString.
                String userToken = json.getString("user_token");
                String verifyMethod = json.optString("verify_method");
                String requiredVerifyNumber = json.optString("required_verify_number");
                String userCountry = json.optString("user_country");
                String addressCountry =  json.optString("address_country");
                String regAreaCode =  json.optString("reg_area_code");
                // The token is stored against the number entered on the sign-up screen.
                UserInfo.saveUserToken(signUp.mobileNumber.number, userToken);
                UserInfo.setVerifyMethod(verifyMethod);
                UserInfo.setRequiredVerifyNumber(requiredVerifyNumber);
                UserInfo.setUserCountry(userCountry);
                UserInfo.setAddressCountry(addressCountry);
                UserInfo.setRegAreaCode(regAreaCode);
                ServerSideApi.getUserInfo2();

                // SignUpOld is its own dialog listener and receives the action "select_area_code".
                AppDialogs.showActionDialog(signUp, signUp.getString(R.string.create_new_account_success), null, signUp.getString(R.string.dialog_ok), signUp, "select_area_code");
                break;
            case 11:
                String timezoneName = (String) target;
                // Kind 11 stores the timezone name only once the server call has succeeded.
                AppleAuthManager.getPrefsInstance().putString2("timezone", timezoneName);
                break;
            default:
                VoicemailMessage message = (VoicemailMessage) target;
                // The save-confirmation dialog gets VoicemailMessageRunnable code 1 as its button
                // action.
                AppDialogs.showAlertDialog(message, message.getResources().getString(R.string.voicemail_message_save_success), "", message.getResources().getString(R.string.dialog_ok), new VoicemailMessageRunnable(message, 1));
                break;
        }
    }

    /**
     * A refused exchange (kind 6) is told in words; a refused create-account request (kind 9) tells
     * SignUpOld "create_user_failed"; the other kinds only log it.
     */
    @Override
    public void onFailure2(String result, JSONObject json, Exception e) {
        // The interface's default handling runs first for every kind; kinds 6 and 9 then add their
        // own reaction.
        ResponseErrorHandler.super.onFailure2(result, json, e);
        if (kind == 6) {
            ReferralProgramEntry referral = (ReferralProgramEntry) target;
            AppDialogs.showSimpleDialogNoCallback(referral.getString(R.string.insufficient_balance_title), referral,
                    referral.getString(R.string.referral_exchange_refused), referral.getString(R.string.ok));
        } else if (kind == 9) {
            ((SignUpOld) target).onActionSelected("create_user_failed");
        }
    }

    @Override
    public void onCountrySelected() {
        AddCall addCall = (AddCall) target;
        // The number field restarts with the picked calling code: a selected code of "44" gives
        // "+44".
        addCall.inputHelper.setNumber("+" + addCall.countryCodePicker.getSelectedCountryCode());
    }

    @Override
    public void onActivityResult(Object result) {
        // result is an ActivityResult for kind 0 and the default, and a Boolean permission answer
        // for kind 4.
        switch (kind) {
            case 0:
                AccountInfoNew accountInfo = (AccountInfoNew) target;
                ActivityResult accountResult = (ActivityResult) result;
                if (accountResult.getResultCode() == Activity.RESULT_OK) {
                    // Account data reloads only on RESULT_OK; a cancelled result changes nothing.
                    accountInfo.reloadAccountInfo(true);
                }
                break;
            case 4:
                MultiSelectActivity multiSelect = (MultiSelectActivity) target;
                Boolean granted = (Boolean) result;
                // Whether permission was granted or not, the flag is cleared, the notification
                // state logged and the post-notification flow continued.
                multiSelect.permissionDialogShown = false;
                AnalyticsLogger.logNotificationsEnabled(multiSelect);
                multiSelect.runPostNotificationFlow();
                break;
            default:
                SelectAreaCode selectAreaCode = (SelectAreaCode) target;
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    // The picked data is handed back to SelectAreaCode's own caller before it
                    // closes; any other result leaves the screen open.
                    selectAreaCode.setResult(Activity.RESULT_OK, activityResult.getData());
                    selectAreaCode.finish();
                }
                break;
        }
    }
}
