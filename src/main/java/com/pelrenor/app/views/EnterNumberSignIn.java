/*
 * Signs a user in by phone number. clickNextStep reads and checks the number, records it, and
 * either registers the device or refreshes the session with a NumberCheckCallback; the
 * registerDevice reply arrives in onSuccess. There an existing user goes to password sign-in with
 * the recorded number, an unknown one is offered registration, and an invalid one gets an error
 * dialog. onDestroy clears requests still tagged for this context.
 */
package com.pelrenor.app.views;

import app.coachmark.OnboardingUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.MobileNumber;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiCallback;
import com.pelrenor.app.network.ServerSideApi;
import session.SessionCleaner;
import app.callbacks.PhoneNumberUtils;
import util.UiUtils;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

public class EnterNumberSignIn extends BaseActivity implements ApiCallback {

    /**
     * Set only after a number passes both checks in clickNextStep, and read when the has_user
     * reply is "yes".
     */
    private MobileNumber checkedNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_number_signin);
        TextView back_button = findViewById(R.id.back_button);
        UiUtils.setupToolbar(this, R.string.mobile_number, R.string.go_back, R.id.toolbar_title, null);
        UiUtils.adjustTopLayout((LinearLayout)findViewById(R.id.top_layout));
        ((EditText) findViewById(R.id.phone_editText)).setInputType(InputType.TYPE_CLASS_PHONE);

        TextInputLayout hint = this.findViewById(R.id.phone_textInputLayout);
        hint.setHint(R.string.mobile_number);
        ((TextView)findViewById(R.id.your_mobile_number)).setText(R.string.enter_mobile_number2);
        // The forgot-password link belongs to password entry, so it is hidden here.
        findViewById(R.id.forgot_password_txt).setVisibility(View.GONE);
        UiUtils.requestInputFocus(this);
    }

    public void clickNextStep(View v) {
        UiUtils.hideKeyboard(v);
        EditText editTextView = findViewById(R.id.phone_editText);
        // Covers a layout without the field and reports it as an empty number.
        if (editTextView == null) {
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.mobile_number_empty), this, null, getString(R.string.ok));
            return;
        }
        // Built from the field with a null second argument. The number string then goes through
        // two checks, empty first and then invalid.
        MobileNumber mn = MobileNumber.fromEditText(editTextView, null);
        String phone_num = mn.number;
        if (TextUtils.isEmpty(phone_num)) {
            editTextView.setError(getString(R.string.mobile_number_empty));
            return;
        }
        // An error on the field stops the flow and leaves checkedNumber as it was.
        if (PhoneNumberUtils.isInvalid(phone_num, null)) {
            editTextView.setError(getString(R.string.mobile_number_invalid));
            return;
        }
        checkedNumber = mn;
        // Demo accounts are exempt from device registration.
        if (!UserInfo.isDemoAccount(mn.number) && OnboardingUtils.isFeatureEnabled(UserInfo.instance, "device_register")) {
            ServerSideApi.registerDevice(phone_num, this, null, this, true);
        } else {
            // The callback gets code 6 and the number string, not the MobileNumber.
            ServerSideApi.refreshSession("", new NumberCheckCallback(6, this, phone_num), null, this, true);
        }
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        String cur_plan = UserInfo.getAccountPlan();
        // Logs the current account plan with every reply, before branching.
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ACCOUNT_CHECK, AnalyticsEvent.hasUser, cur_plan);
        // A missing has_user makes getString throw JSONException. Values other than the four cases
        // do nothing.
        String has_user = response.getString("has_user");
        switch (has_user) {
            case "yes":
                // The number that was validated and sent for the check is passed on, not the
                // current field contents.
                MobileNumber mobileNumber = checkedNumber;
                Intent intent_goToEnterPasswordSignIn = new Intent(EnterNumberSignIn.this, EnterPasswordSignIn.class);
                intent_goToEnterPasswordSignIn.putExtra("mobileNumber", mobileNumber);
                startActivity(intent_goToEnterPasswordSignIn);
                return;
            case "no":
                String title = getString(R.string.not_registered);
                String text = getString(R.string.ask_register);
                String leftBtn = getString(R.string.ok);
                String rightBtn = getString(R.string.register_account);
                // Only the register button (the confirm one, on the right) has a handler. No cancel listener is given.
                AppDialogs.showTwoButtonDialog(this, title, text, rightBtn, leftBtn, new DialogClickListener(this, 9), null);
                return;
            // "invalid" and "none" share the invalid-number dialog.
            case "invalid":
            case "none":
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.mobile_number_invalid), this, null, getString(R.string.ok));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clears any request still tagged for this context before the base class's onDestroy runs.
        SessionCleaner.clear(ServerSideApi.getRequestTag(getBaseContext()));
        super.onDestroy();
    }
}
