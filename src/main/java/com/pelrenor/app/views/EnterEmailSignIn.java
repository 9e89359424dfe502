/*
 * Signs a user in by email, reusing the phone sign-in layout. onCreate turns the phone field into
 * an email field, and clickNextStep reads, lowercases and validates the address. It then either
 * registers the device with signInListener or refreshes the session with a NumberCheckCallback
 * that checks the address. The address is wrapped in a MobileNumber and kept so others can read it
 * through getMobileNumber. onDestroy clears any request still tagged for this context.
 */
package com.pelrenor.app.views;

import app.callbacks.AppHelpers;
import app.coachmark.OnboardingUtils;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.MobileNumber;

import java.util.Locale;

import com.pelrenor.app.network.ServerSideApi;
import session.SessionCleaner;
import util.UiUtils;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;

public class EnterEmailSignIn extends BaseActivity {

    /**
     * analytics and logger hold the same shared instance.
     */
    public final static AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    public final static UserInfo deviceInfo = UserInfo.instance;
    /**
     * Receives the registerDevice reply; created once per activity with code 1.
     */
    public final SignInListener signInListener = new SignInListener(this, 1);
    public static final AnalyticsLogger logger = AnalyticsLogger.getInstance();
    /** Where this screen is entered from, sent with the has_user answer. */
    public static EntryPoint entryPoint = EntryPoint.EMAIL;
    /** The address last submitted, carried like a number. */
    public MobileNumber mobileNumber;

    public enum EntryPoint {
        EMAIL("email_sign_in");

        private final String label;

        EntryPoint(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Null until clickNextStep first runs.
     */
    public MobileNumber getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_email_signin);
        TextView back_button = findViewById(R.id.back_button);
        UiUtils.setupToolbar(this, R.string.enter_email_address, R.string.go_back, R.id.toolbar_title, null);
        EditText email = findViewById(R.id.phone_editText);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        TextInputLayout hint = this.findViewById(R.id.phone_textInputLayout);
        hint.setHint(R.string.enter_email_address2);

        ((CountryCodePicker) findViewById(R.id.ccp_country_code)).setVisibility(View.GONE);
        UiUtils.requestInputFocus(this);
    }

    public void clickLoginWithPhoneNumber(View v) {
        Intent i = new Intent(this, EnterNumberSignIn.class);
        startActivity(i);
    }

    public void clickNextStep(View v) {
        analytics.logEvent(getScreen(), AnalyticsEvent.clickNextStep);
        UiUtils.hideKeyboard(v);
        EditText editTextView = findViewById(R.id.phone_editText);
        // Covers a layout without the field by showing the empty-email dialog.
        if (editTextView == null) {
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.email_empty), this, null, getString(R.string.ok));
            return;
        }
        Editable text = ((EditText) findViewById(R.id.phone_editText)).getText();
        // A null Editable counts as empty, which the check below then reports on the field.
        String email_input = text != null ? text.toString().trim() : "";
        MobileNumber mn = new MobileNumber(email_input);
        // Stored before any check, so an empty or invalid entry still replaces the previous value.
        mobileNumber = mn;
        // Lowercased with ROOT so that locale rules, such as the Turkish dotless i, don't change
        // the letters.
        String email = mn.number.toLowerCase(Locale.ROOT);
        if (TextUtils.isEmpty(email)) {
            editTextView.setError(getString(R.string.email_empty));
            return;
        }
        if (AppHelpers.validateEmailOrShowError(this, email)) {
            // Exempt addresses, compared in lowercase, and every address when the "device_register"
            // flag is off, go through refreshSession: it registers a device not yet registered,
            // then checks the address.
            if (!UserInfo.isDemoAccount(email) && OnboardingUtils.isFeatureEnabled(UserInfo.instance, "device_register")) {
                // Passes the lowercase form of the address.
                ServerSideApi.registerDevice(email, signInListener, null, this, true);
            } else {
                ServerSideApi.refreshSession("", new NumberCheckCallback(5, this, email), null, this, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        SessionCleaner.clear(ServerSideApi.getRequestTag(getBaseContext()));
        super.onDestroy();
    }
}
