/*
 * Handles the server's answer to a request for phone numbers in a country's area code picker. It
 * first dismisses the shared loading dialog. Then, on a successful body, it either loads the
 * returned numbers into the picker, offers a random number through a two-button dialog, or reports
 * failure, and each of these outcomes reaches resultView as an action string. Transport failures,
 * missing bodies, non-2xx codes and parse errors are each logged under their own numbered
 * analytics label.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.contacts2.ExceptionFormatter;
import app.tasks7.ContactLookup;
import app.text.Strings;

import com.pelrenor.app.R;
import com.pelrenor.app.views.BackgroundActionRunnable;
import com.pelrenor.app.views.SelectAreaCode;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GetMobileNumbersCallback implements Callback {
    /**
     * Screen that receives the parsed numbers and hosts the fallback dialog.
     */
    public final SelectAreaCode selectAreaCodeView;
    /**
     * Screen that is told the outcome through handleAction.
     */
    public final SelectAreaCode resultView;
    public final String countryCode;

    public GetMobileNumbersCallback(String countryCode, SelectAreaCode selectAreaCodeView, SelectAreaCode resultView) {
        this.countryCode = countryCode;
        this.selectAreaCodeView = selectAreaCodeView;
        this.resultView = resultView;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Dismissed before anything else, so the dialog closes whichever callback fires.
        ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
        AnalyticsLogger.getInstance().logEventWithLabel(
                AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
                Strings.appendMessage(t, new StringBuilder("get_mobile_numbers_failed_4_")));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        AnalyticsComponent analyticsComponent = AnalyticsComponent.SERVER_SIDE_API;
        ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
        try {
            if (response.isSuccessful()) {
                ResponseBody body = (ResponseBody) response.body();
                if (body != null) {
                    AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent, AnalyticsEvent.getMobileNumbers, this.countryCode);
                    // The body is read once here; a malformed body or a missing result key throws
                    // JSONException and ends in the catch with the _3 label.
                    JSONObject jSONObject = new JSONObject(body.string());
                    if (jSONObject.getString("result").equals("success")) {
                        JSONArray jSONArray = jSONObject.getJSONArray("phone_numbers");
                        SelectAreaCode selectAreaCode = this.selectAreaCodeView;
                        selectAreaCode.parseMobileNumbers(jSONArray);
                        this.resultView.handleAction("get_mobile_numbers_success");
                        return;
                    }
                    // optString gives an empty string when the key is absent, which selects the
                    // plain failure action.
                    String optString = jSONObject.optString("random_number");
                    if (!optString.isEmpty()) {
                        SelectAreaCode selectAreaCode2 = this.selectAreaCodeView;
                        // The second button's action carries the offered random number to the
                        // picker screen.
                        AppDialogs.showTwoButtonDialog(selectAreaCode2,
                                selectAreaCode2.getString(R.string.select_area_code_failed),
                                selectAreaCode2.getString(R.string.select_area_code_desc),
                                selectAreaCode2.getString(R.string.dialog_ok),
                                selectAreaCode2.getString(R.string.get_a_random_number),
                                null, new BackgroundActionRunnable(2, selectAreaCode2, optString));
                        this.resultView.handleAction("get_mobile_numbers_only_random");
                        return;
                    }
                    this.resultView.handleAction("get_mobile_numbers_failed");
                    return;
                }
                // Successful status with no body.
                AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent,
                        AnalyticsEvent.reportException, "get_mobile_numbers_failed_1");
                return;
            }
            // Non-2xx status; the body is not read.
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent,
                    AnalyticsEvent.reportException, "get_mobile_numbers_failed_2");
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(analyticsComponent,
                    AnalyticsEvent.reportException, ExceptionFormatter.appendMessage(e, new StringBuilder("get_mobile_numbers_failed_3_")));
            e.printStackTrace();
        }
    }
}
