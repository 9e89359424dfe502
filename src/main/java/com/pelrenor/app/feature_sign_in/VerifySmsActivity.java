package com.pelrenor.app.feature_sign_in;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.flow.VerifySmsClickListener;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account verification by text message to "phone_number" ("verify_method" sms/none). When the
 * caller already asked for the code ("code_request_result" sent), the screen starts in state 2.
 */
public class VerifySmsActivity extends TrackableActivity implements ResponseErrorHandler {
    /** 0 idle, 1 code requested, 2 code sent (resend allowed), 3 code being checked. */
    public int state;
    public String phoneNumber;
    public String verifyMethod = "sms";
    public boolean codeSubmitted;
    public EditText codeInput;

    /**
     * The error a code gets, or null when it can be sent: it must not be empty and must be
     * exactly 4 digits.
     */
    public static String codeError(Context context, String code) {
        if (code.isEmpty()) return context.getString(R.string.edittext_error_verify_code_empty);
        if (code.length() != 4 || !TextUtils.isDigitsOnly(code)) {
            return context.getString(R.string.edittext_error_verify_chars_incorrect);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_entry);
        phoneNumber = getIntent().getStringExtra("phone_number");
        String method = getIntent().getStringExtra("verify_method");
        if (!TextUtils.isEmpty(method)) verifyMethod = method;
        ((TextView) findViewById(R.id.verify_code_title)).setText(R.string.verify_sms_title);
        ((TextView) findViewById(R.id.verify_code_target)).setText(getString(R.string.verify_code_sent_to, phoneNumber == null ? "" : phoneNumber));
        codeInput = findViewById(R.id.verify_code_input);
        findViewById(R.id.verify_code_continue).setOnClickListener(new VerifySmsClickListener(this, 0));
        findViewById(R.id.verify_code_resend).setOnClickListener(new VerifySmsClickListener(this, 1));
        if ("sent".equals(getIntent().getStringExtra("code_request_result"))) {
            state = 2;
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            sendCode();
        }
    }

    public final void logEvent(String label) {
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, label);
    }

    public final void sendCode() {
        state = 1;
        ServerSideApi.requestVerifyAccountCode(this, "sms", phoneNumber, this);
    }

    public static void onContinueClick(VerifySmsActivity activity, View view) {
        AppUtils.hideKeyboard(activity);
        String code = activity.codeInput.getText().toString().trim();
        String error = codeError(activity, code);
        if (error != null) {
            activity.codeInput.setError(error);
            return;
        }
        if (activity.codeSubmitted || activity.state == 1) return;
        activity.codeSubmitted = true;
        activity.state = 3;
        activity.logEvent("verify_sms|event=submit_code|verify_method=" + activity.verifyMethod);
        ServerSideApi.verifyAccount(activity, "sms", activity.phoneNumber, code, "", "", "", activity);
    }

    @Override
    public void handleRevenue(JSONObject data) throws JSONException {
        if (state == 1) {
            // The code request went out.
            state = 2;
            return;
        }
        JSONObject account = data.optJSONObject("account");
        if (account != null) UserInfo.instance.saveUserProfile(account);
        logEvent("verify_sms|event=verified");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure2(String result, JSONObject json, Exception e) {
        codeSubmitted = false;
        boolean wrongCode = state == 3 && "failed".equals(result);
        if (state == 3) state = 2;
        if (wrongCode) {
            codeInput.setError(getString(R.string.edittext_error_verify_chars_incorrect));
            return;
        }
        if (state == 1) state = 2;
        AppDialogs.showEmailScreenshotDialog(this, getString(R.string.cannot_proceed));
    }
}
