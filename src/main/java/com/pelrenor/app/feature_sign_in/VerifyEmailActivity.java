package com.pelrenor.app.feature_sign_in;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.flow.VerifyEmailClickListener;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.GoogleAuthManager;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account verification by e-mail: a 4-digit code is sent to the "email" extra and checked with
 * verify_account. Google sign-in with the same address verifies it too.
 */
public class VerifyEmailActivity extends TrackableActivity implements ResponseErrorHandler {
    public String email;
    /** True once a code was sent for checking, until the answer or a resend. */
    public boolean codeSubmitted;
    public boolean requestInFlight;
    public GoogleAuthManager googleAuth;
    public EditText codeInput;
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_entry);
        email = getIntent().getStringExtra("email");
        googleAuth = GoogleAuthManager.getInstance(this, 1);
        ((TextView) findViewById(R.id.verify_code_title)).setText(R.string.verify_email_title);
        ((TextView) findViewById(R.id.verify_code_target)).setText(getString(R.string.verify_code_sent_to, email == null ? "" : email));
        codeInput = findViewById(R.id.verify_code_input);
        findViewById(R.id.verify_code_continue).setOnClickListener(new VerifyEmailClickListener(this, 0));
        findViewById(R.id.verify_code_resend).setOnClickListener(new VerifyEmailClickListener(this, 1));
        View google = findViewById(R.id.verify_code_google);
        google.setVisibility(View.VISIBLE);
        google.setOnClickListener(new VerifyEmailClickListener(this, 2));
        View other = findViewById(R.id.verify_code_other);
        other.setVisibility(View.VISIBLE);
        other.setOnClickListener(new VerifyEmailClickListener(this, 3));
        if (!TextUtils.isEmpty(email)) {
            logEvent("verify_email|event=request_code");
            ServerSideApi.requestVerifyAccountCode(this, "email", email, this);
        }
    }

    public final void logEvent(String label) {
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, label);
    }

    public final void signOutGoogle() {
        googleAuth.signInClient.signOut();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        ServerSideApi.dismissLoadingDialog(this);
    }

    /** The code must be 4 digits; a valid one is checked once until its answer comes. */
    public static void onContinueClick(VerifyEmailActivity activity, View view) {
        AppUtils.hideKeyboard(activity);
        String code = activity.codeInput.getText().toString().trim();
        String error = VerifySmsActivity.codeError(activity, code);
        if (error != null) {
            activity.codeInput.setError(error);
            return;
        }
        if (activity.codeSubmitted) return;
        activity.codeSubmitted = true;
        activity.requestInFlight = true;
        activity.logEvent("verify_email|event=submit_code");
        ServerSideApi.verifyAccount(activity, "email", activity.email, code, "", "", "", activity);
    }

    @Override
    public void handleRevenue(JSONObject data) throws JSONException {
        dismissLoading();
        if (!requestInFlight) return;
        requestInFlight = false;
        JSONObject account = data.optJSONObject("account");
        if (account != null) UserInfo.instance.saveUserProfile(account);
        logEvent("verify_email|event=verified");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailure2(String result, JSONObject json, Exception e) {
        dismissLoading();
        requestInFlight = false;
        boolean wrongCode = codeSubmitted && "failed".equals(result);
        codeSubmitted = false;
        if (wrongCode) {
            codeInput.setError(getString(R.string.edittext_error_verify_chars_incorrect));
            return;
        }
        AppDialogs.showEmailScreenshotDialog(this, getString(R.string.cannot_proceed));
    }
}
