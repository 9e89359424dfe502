/*
 * Handles a successful password sign-up response. It saves the returned user token under the
 * activity's mobile number and stores the verify and country fields in UserInfo. It then requests
 * user info and shows a success dialog whose action tag depends on kind. The two branches are
 * identical apart from that tag.
 */
package app.signup;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.views.EnterPasswordSignUp;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordSignUpResponseHandler implements ResponseErrorHandler
{
    public final int kind;
    public final EnterPasswordSignUp activity;

    public PasswordSignUpResponseHandler(EnterPasswordSignUp settings, int kind)
    {
        this.kind = kind;
        this.activity = settings;
    }

    @Override
    public final void handleRevenue(JSONObject responseObj) throws JSONException
    {
        // Kind 0 uses the tag "go_to_next_page", and every other kind uses "select_area_code".
        switch (kind)
        {
            case 0:
                {
                    AnalyticsLogger appLogger = EnterPasswordSignUp.analytics;

                    // user_token is required, so getString throws JSONException if it is missing.
                    // The other fields use optString and default to "".
                    String token = responseObj.getString("user_token");
                    String optString2 = responseObj.optString("verify_method");
                    String optString3 = responseObj.optString("required_verify_number");
                    String optString4 = responseObj.optString("user_country");
                    String optString5 = responseObj.optString("address_country");
                    String optString6 = responseObj.optString("reg_area_code");

                    EnterPasswordSignUp activity = this.activity;
                    // The token is saved before the user-info request, so that request runs after
                    // the token is stored.
                    UserInfo.saveUserToken(activity.mobileNumber.number, token);
                    UserInfo.setVerifyMethod(optString2);
                    UserInfo.setRequiredVerifyNumber(optString3);
                    UserInfo.setUserCountry(optString4);
                    UserInfo.setAddressCountry(optString5);
                    UserInfo.setRegAreaCode(optString6);
                    ServerSideApi.getUserInfo2();
                    String content = activity.getString(R.string.create_new_account_success);
                    String string = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
                    // The activity is passed both as the dialog host and as the receiver of the
                    // action tag.
                    AppDialogs.showActionDialog(activity, content, null, string, activity, "go_to_next_page");
                    return;
                }
            default:
                {
                    AnalyticsLogger appLogger = EnterPasswordSignUp.analytics;

                    String token = responseObj.getString("user_token");
                    String optString2 = responseObj.optString("verify_method");
                    String optString3 = responseObj.optString("required_verify_number");
                    String optString4 = responseObj.optString("user_country");
                    String optString5 = responseObj.optString("address_country");
                    String optString6 = responseObj.optString("reg_area_code");

                    EnterPasswordSignUp activity = this.activity;
                    UserInfo.saveUserToken(activity.mobileNumber.number, token);
                    UserInfo.setVerifyMethod(optString2);
                    UserInfo.setRequiredVerifyNumber(optString3);
                    UserInfo.setUserCountry(optString4);
                    UserInfo.setAddressCountry(optString5);
                    UserInfo.setRegAreaCode(optString6);
                    ServerSideApi.getUserInfo2();

                    String content = activity.getString(R.string.create_new_account_success);
                    String string = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
                    // This is the only line that differs from kind 0: the dialog's action tag
                    // sends the user to area-code selection.
                    AppDialogs.showActionDialog(activity, content, null, string, activity, "select_area_code");
                    return;
                }
        }
    }
}
