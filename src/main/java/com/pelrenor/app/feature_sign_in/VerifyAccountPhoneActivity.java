package com.pelrenor.app.feature_sign_in;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.SwitchingClickListener;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONObject;

/**
 * Account verification by phone: the user confirms or types the number ("phone_number" extra
 * prefills it), a code is requested for it, and VerifySmsActivity takes the code.
 */
public class VerifyAccountPhoneActivity extends TrackableActivity implements ResponseErrorHandler {
    public EditText phoneInput;
    public String verifyMethod = "sms";
    public String requestedNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_entry);
        String method = getIntent().getStringExtra("verify_method");
        if (!TextUtils.isEmpty(method)) verifyMethod = method;
        ((TextView) findViewById(R.id.verify_code_title)).setText(R.string.verify_sms_title);
        findViewById(R.id.verify_code_input).setVisibility(View.GONE);
        findViewById(R.id.verify_code_resend).setVisibility(View.GONE);
        phoneInput = findViewById(R.id.verify_code_phone);
        phoneInput.setVisibility(View.VISIBLE);
        String number = getIntent().getStringExtra("phone_number");
        if (number != null) phoneInput.setText(number);
        findViewById(R.id.verify_code_continue).setOnClickListener(new SwitchingClickListener(this, 16));
    }

    /** Continue: an empty number is marked on the field; otherwise its code is requested. */
    public static void handleClick(VerifyAccountPhoneActivity activity, View view) {
        AppUtils.hideKeyboard(activity);
        String number = activity.phoneInput.getText().toString().trim();
        if (number.isEmpty()) {
            activity.phoneInput.setError(activity.getString(R.string.verify_code_phone_hint));
            return;
        }
        activity.requestedNumber = number;
        ServerSideApi.requestVerifyAccountCode(activity, "sms", number, activity);
    }

    @Override
    public void handleRevenue(JSONObject data) {
        Intent intent = new Intent(this, VerifySmsActivity.class);
        intent.putExtra("phone_number", requestedNumber);
        intent.putExtra("verify_method", verifyMethod);
        intent.putExtra("code_request_result", "sent");
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure2(String result, JSONObject json, Exception e) {
        if ("failed_invalid_number".equals(result)) {
            AppDialogs.showInvalidPhoneFormatDialog(this, requestedNumber);
            return;
        }
        AppDialogs.showEmailScreenshotDialog(this, getString(R.string.cannot_proceed));
    }
}
