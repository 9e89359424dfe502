/*
 * Routes the result of a network request to one target object. handleRevenue runs on success and
 * logError on failure, and each switches on kind, casts target, and forwards or acts on the
 * response. kind 1 also caches the ad arrays and the next check-in time.
 */
package com.pelrenor.app.models;

import app.cache.CacheManager;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.views.ImportNumberVerification;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.esim2.EsimListDataStoreManager;
import app.dispatch.StringFormatter;
import app.payload.PayloadHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * kind fixes the target's type: 0 JsonResultListener, 1 PayloadHandler, 2 Runnable, 3
 * ImportNumberVerification, 4 EsimListDataStoreManager, and any other value
 * UnifiedAccountPasswordActivity. A mismatched target throws ClassCastException.
 */
public final class NetworkCallback implements ResponseErrorHandler {
    public final int kind;

    /**
     * Cast on every call according to kind, so a mismatch shows up only when a response arrives.
     */
    public final Object target;

    public NetworkCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleRevenue(JSONObject response) {
        switch (kind) {
            case 0: {
                    ((JsonResultListener) target).onSuccess(response);
                    break;
                }

            case 1: {
                    // The PayloadHandler carries the real ArrayResponseListener in its target
                    // field, and its value field selects which array the listener gets.
                    PayloadHandler payloadHandler = (PayloadHandler) target;
                    ArrayResponseListener listener = (ArrayResponseListener) payloadHandler.target;
                    JSONArray optJSONArray = response.optJSONArray("reward_list");
                    JSONArray optJSONArray2 = response.optJSONArray("ad_units");
                    // A missing array is logged with size -1.
                    UserInfo.logMessage("getFreeUserAdInfo() network success, rewardListSize=" + (optJSONArray != null ? optJSONArray.length() : -1) + ", adUnitsSize=" + (optJSONArray2 != null ? optJSONArray2.length() : -1));
                    UserInfo.logRewardList("ServerSideAPI.getCheckInStatus(network)", optJSONArray);
                    UserInfo.logAdUnits("ServerSideAPI.getCheckInStatus(network)", optJSONArray2);
                    // Each array is cached only when the response contains it, so a response
                    // missing one key does not overwrite that key's cache entry.
                    if (optJSONArray != null) {
                        CacheManager.putAsync("free_user_ad_info_reward_list", optJSONArray.toString());
                    }
                    if (optJSONArray2 != null) {
                        CacheManager.putAsync("free_user_ad_info_ad_units", optJSONArray2.toString());
                    }
                    // A missing time defaults to -1 and is still passed to setNextCheckinTime, but
                    // the confirmation log line is written only for values of 0 or more.
                    long nextCheckin = response.optLong("next_checkin_available_time", -1L);
                    UserInfo.setNextCheckinTime(nextCheckin);
                    if (nextCheckin >= 0L) {
                        StringBuilder sb2 = StringFormatter.builderWithLong(nextCheckin, "getFreeUserAdInfo() updated next_checkin_available_time, serverNext=", ", stored=");
                        UserInfo.logMessage(sb2.append(AppleAuthManager.getPrefsInstance().getLong2("next_checkin_available_time").longValue()).toString());
                    }
                    // A value of 1 selects reward_list, and any other value selects ad_units. A
                    // missing array is replaced by an empty JSONArray, so the listener never
                    // receives null.
                    if (payloadHandler.value == 1) {
                        UserInfo.logMessage("getFreeUserAdInfo() returning reward_list to caller");
                        listener.onSuccess(optJSONArray != null ? optJSONArray : new JSONArray());
                    } else {
                        UserInfo.logMessage("getFreeUserAdInfo() returning ad_units to caller");
                        listener.onSuccess(optJSONArray2 != null ? optJSONArray2 : new JSONArray());
                    }
                    break;
                }

            case 2: {
                    // The runnable runs once the request is answered, on success as on error. No
                    // caller uses this kind at present.
                    ((Runnable) target).run();
                    break;
                }

            case 3: {
                    ImportNumberVerification verification = (ImportNumberVerification) target;
                    // The description depends on isSameUserEmail: the email-sent text when true,
                    // the number-sent text otherwise.
                    AppDialogs.showErrorDialog(verification.getString(R.string.resend_verify_done), verification, verification.getString(UserInfo.instance.isSameUserEmail() ? R.string.resend_verify_to_email_desc : R.string.resend_verify_to_number_desc), verification.getString(R.string.dialog_ok));
                    break;
                }

            case 4: {
                    EsimListDataStoreManager esimManager = (EsimListDataStoreManager) target;
                    // The eSIM manager gets the response as is, in the same way logError forwards
                    // failures to it below.
                    esimManager.handleRevenue(response);
                    break;
                }

            default: {
                    UnifiedAccountPasswordActivity activity = (UnifiedAccountPasswordActivity) target;
                    MobileNumber mobileNumber = activity.mobileNumber;
                    // Without a stored mobile number, a successful response is dropped and nothing
                    // is submitted.
                    if (mobileNumber != null) {
                        UnifiedAccountPasswordActivity.submitNumber(activity, mobileNumber.number, response, true, true, null, null);
                    }
                    break;
                }
        }
    }

    @Override
    public final void logError(String str, Exception exception) {
        switch (kind) {
            case 0: {
                    // The default error logging runs first, then the listener receives only the
                    // message string and not the exception.
                    ResponseErrorHandler.super.logError(str, exception);
                    ((JsonResultListener) target).onFailure(str);
                    break;
                }

            case 1: {
                    // kind 1 skips the default logError and writes its own line instead, printing
                    // "null" when no exception is given.
                    StringBuilder sb = new StringBuilder("getFreeUserAdInfo() network FAILURE, error=");
                    sb.append(str);
                    sb.append(", exception=");
                    sb.append(exception != null ? exception.getMessage() : "null");
                    UserInfo.logMessage(sb.toString());
                    ((ArrayResponseListener) ((PayloadHandler) target).target).onFailure(str, exception);
                    break;
                }

            case 2: {
                    ResponseErrorHandler.super.logError(str, exception);
                    ((Runnable) target).run();
                    break;
                }

            case 3: {
                    ImportNumberVerification verification = (ImportNumberVerification) target;

                    ResponseErrorHandler.super.logError(str, exception);
                    // Only "sent" and "failed" show a dialog, and any other message shows nothing.
                    // Switching on a null String throws NullPointerException, so str must be
                    // non-null for kind 3.
                    switch (str) {
                        case "sent": {
                                AppDialogs.showSimpleDialogNoCallback(verification.getString(R.string.verify_code_is_cooling), verification, "", verification.getString(R.string.confirm));
                                break;
                            }

                        case "failed": {
                                AppDialogs.showSimpleDialogNoCallback("TODO:FAILED", verification, "", "");
                                break;
                            }
                    }
                    break;
                }

            case 4: {
                    EsimListDataStoreManager esimManager = (EsimListDataStoreManager) target;
                    // Only the eSIM manager's own logError runs; the default logging is not called
                    // for this kind.
                    esimManager.logError(str, exception);
                    break;
                }

            default: {
                    // For the sign-in target, every failure, whatever its message, shows the same
                    // sign-in-failed dialog.
                    ResponseErrorHandler.super.logError(str, exception);
                    UnifiedAccountPasswordActivity activity = (UnifiedAccountPasswordActivity) target;
                    AppDialogs.showActionDialog(activity, activity.getString(R.string.signin_failed), null, activity.getString(R.string.dialog_ok), null, null);
                    break;
                }
        }
    }
}
