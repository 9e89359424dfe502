package com.pelrenor.app.feature_sign_up;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import java.util.Locale;

import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.signup.HasUserResponseHandler;

/**
 * Sign-up with an e-mail address: the typed address is checked with the server (has_user), and
 * responseHandler routes the answer (account exists, confirm the address, or invalid).
 */
public class EnterEmailSignUpNew extends TrackableActivity {
    /** The address being signed up, carried like a number through the sign-up flow. */
    public String number = "";
    public final HasUserResponseHandler responseHandler = new HasUserResponseHandler(this, 2);
    /** The screen's layout binding once one is inflated (the error and input rows). */
    public Object binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_number_signin);
        EditText emailInput = findViewById(R.id.phone_editText);
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint(R.string.enter_email_address);
        findViewById(R.id.ccp_country_code).setVisibility(View.GONE);
    }

    public static Object getBindingForError(EnterEmailSignUpNew screen) {
        return screen.binding;
    }

    public static Object getBindingForInput(EnterEmailSignUpNew screen) {
        return screen.binding;
    }

    public static Object getBindingForErrorText(EnterEmailSignUpNew screen) {
        return screen.binding;
    }

    /** The typed address, trimmed and lower-cased ("" when the field is empty). */
    public String getEnteredEmail() {
        EditText emailInput = findViewById(R.id.phone_editText);
        CharSequence text = emailInput == null ? null : emailInput.getText();
        return text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
    }

    public MobileNumber getMobileNumber() {
        return new MobileNumber(number);
    }

    public void clickNextStep(View view) {
        AppUtils.hideKeyboard(this);
        String email = getEnteredEmail();
        if (!AppHelpers.isValidEmail(email)) {
            AppDialogs.showInvalidEmailDialog(this, null);
            return;
        }
        continueWithEmail(email);
    }

    /** Checks the address with the server; the answer goes to responseHandler. */
    public void continueWithEmail(String email) {
        number = email;
        ServerSideApi.hasUser(this, responseHandler, email);
    }
}
