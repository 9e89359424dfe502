package com.pelrenor.app.feature_sign_in;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.TrackableActivity;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.SwitchingClickListener;

/**
 * Lets the user verify the account with another e-mail address: a valid address goes on to the
 * e-mail verification screen, which sends the code.
 */
public class EnterAnotherEmailActivity extends TrackableActivity {
    public Dialog loadingDialog;
    public EditText emailInput;
    public String email = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_entry);
        ((TextView) findViewById(R.id.verify_code_title)).setText(R.string.enter_email_address);
        findViewById(R.id.verify_code_target).setVisibility(View.GONE);
        findViewById(R.id.verify_code_resend).setVisibility(View.GONE);
        emailInput = findViewById(R.id.verify_code_input);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        findViewById(R.id.verify_code_continue).setOnClickListener(new SwitchingClickListener(this, 15));
    }

    public final void logEvent(String label) {
        analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, label);
    }

    /** The continue button: an invalid address is marked on the field, a valid one goes on. */
    public static void handleClick(EnterAnotherEmailActivity activity, View view) {
        AppUtils.hideKeyboard(activity);
        String typed = activity.emailInput.getText().toString().trim();
        if (!AppHelpers.isValidEmail(typed)) {
            activity.emailInput.setError(activity.getString(R.string.enter_email_invalid));
            return;
        }
        activity.email = typed;
        activity.logEvent("verify_email_enter|event=submit");
        activity.handleRequestCodeResult("success");
    }

    /** "success" opens the verification screen for the address; any other result is a failure. */
    public final void handleRequestCodeResult(String result) {
        if (!"success".equals(result)) {
            showRequestFailed();
            return;
        }
        Intent intent = new Intent(this, VerifyEmailActivity.class);
        intent.putExtra("email", email);
        startActivity(intent);
        finish();
    }

    public final void showRequestFailed() {
        AppDialogs.showEmailScreenshotDialog(this, getString(R.string.cannot_proceed));
    }
}
