/*
 * Checks an email address for sign-up on the shared sign-in layout, offering a corrected address
 * when the domain looks like a mistyped common provider. clickNextStep validates the field text
 * and tries the correction. It then either shows a correction dialog or calls requestVerifyCode,
 * which registers the device or refreshes the session. Replies from registerDevice come to
 * onSuccess, which branches on has_user, and dialog buttons come back as codes to onAction.
 * emailText and mobileNumber re-read the field on every call, so each use sees the field's current
 * text.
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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.ActionListener;
import api.ApiCallback;
import com.pelrenor.app.network.ServerSideApi;
import api.ApiResultListener;
import session.SessionCleaner;
import util.UiUtils;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;

public class EnterEmailSignUp extends BaseActivity implements ApiCallback, ActionListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_email_signin);
        TextView back_button = findViewById(R.id.back_button);
        UiUtils.setupToolbar(this, R.string.enter_email_address, R.string.go_back, R.id.toolbar_title, null);
        // Sign-up has no password, so the forgot-password link is hidden.
        findViewById(R.id.forgot_password_txt).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.your_mobile_number)).setText(R.string.enter_email_sign_up);
        ((EditText) findViewById(R.id.phone_editText)).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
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
        UiUtils.hideKeyboard(v);
        EditText editTextView = findViewById(R.id.phone_editText);
        if (editTextView == null) {
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.email_empty), this, null, getString(R.string.ok));
            return;
        }
        // Reads the field afresh; a null Editable becomes an empty address.
        String email = mobileNumber().number.toLowerCase(Locale.ROOT);
        if (TextUtils.isEmpty(email)) {
            editTextView.setError(getString(R.string.email_empty));
            return;
        }
        if (AppHelpers.validateEmailOrShowError(this, email)) {
            // Relies on validateEmailOrShowError guaranteeing text after an '@'; otherwise mailArr[1] throws.
            String[] mailArr = email.split("@");
            String userName = mailArr[0];
            String domainName = mailArr[1];
            // Correction is only tried for these providers, each matched as the domain's first
            // label followed by a dot.
            String[] commonEmail = {"gmail", "hotmail", "yahoo", "icloud"};
            // Addresses ending in a listed suffix, such as .com, .co.uk, .net or any two-letter
            // code, or containing .org or .edu anywhere, are left as typed.
            Pattern pt = Pattern.compile("\\.com(\\.[a-z]{2})?$|\\.co(\\.[a-z]{2})?$|\\.[a-z]{2}?$|\\.org|(\\.[a-z]{2,10})?\\.edu(\\.[a-z]{2})?$|\\.net$");
            String newEmail = email;
            //email input correction
            for (String province : commonEmail) {
                String fullName = province + ".";
                if (domainName.startsWith(fullName) && !pt.matcher(email).find()) {
                    // Logs the typed address next to the provider.com guess, not next to the final
                    // corrected address.
                    String correctedEmail = "user: " + email + "----we:" + userName + "@" + province + ".com";
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.EMAIL_CORRECTION, AnalyticsEvent.getCorrectedEmail, correctedEmail);
                    String[] dmArr = domainName.split("\\.");
                    // Each label after the first is matched loosely, with one optional extra
                    // character allowed around each letter. "coom" matches the com pattern and
                    // becomes "com", giving "gmail.com".
                    for (int j = 1; j < dmArr.length; j++) {
                        if (dmArr[j].matches("([a-z0-9])?c([a-z0-9])?o([a-z0-9])?m([a-z0-9])?")) //c.*o.*m
                        {
                            domainName = domainName.replace(dmArr[j], "com");
                        } else if (dmArr[j].matches("([a-z0-9])?n([a-z0-9])?e([a-z0-9])?t([a-z0-9])?")) {
                            domainName = domainName.replace(dmArr[j], "net");
                        } else if (dmArr[j].matches("([a-z0-9])?c([a-z0-9])?o([a-z0-9])?")) {
                            domainName = domainName.replace(dmArr[j], "co");
                        } else if (dmArr[j].matches("([a-z0-9])?o([a-z0-9])?r([a-z0-9])?g([a-z0-9])?")) {
                            domainName = domainName.replace(dmArr[j], "org");
                        } else {
                            // Labels that match none of com, net, co or org are tried against edu
                            // and then web.
                            if (dmArr[j].matches("([a-z0-9])?e([a-z0-9])?d([a-z0-9])?u([a-z0-9])?")) {
                                domainName = domainName.replace(dmArr[j], "edu");
                            }
                            if (dmArr[j].matches("([a-z0-9])?w([a-z0-9])?e([a-z0-9])?b([a-z0-9])?")) {
                                domainName = domainName.replace(dmArr[j], "web");
                            }
                        }
                    }

                    //find more possible domain name for input correction
                    String[] rs = {".org", ".net", ".web", ".co.uk", ".co.za", ".co.hk", ".co.uk", ".co.jp", ".co.th", ".co.id", ".com.my", ".com.br", ".com.sg", ".za", ".com.tw", ".uk", ".fr", ".ru", ".it", ".id", ".ke", ".cm", ".tw", ".es", ".br", ".hk", ".de", ".dk", ".hu", ".ca", ".pl", ".pe", ".gr", ".cz", ".se", ".au", ".sg", ".jp", ".ch"};
                    for (int j = 1; j < dmArr.length; j++) {
                        String dnStr = "." + dmArr[j];
                        for (String lStr : rs) {
                            if (dnStr.contains(lStr) && !dnStr.equals(lStr)) {
                                domainName = domainName.replace(dnStr, lStr);
                                break;
                            }
                        }
                    }
                    // The part before the @ is kept as typed.
                    newEmail = userName + "@" + domainName;
                    break;
                }
            }

            // A changed address needs the user's choice. The confirm listener carries the
            // corrected address and the cancel listener carries the typed one.
            if (!email.equals(newEmail)) {
                String dialogTitle = getString(R.string.email_correction, newEmail);
                String dialogText = getString(R.string.email_correction_message, email);
                String okBtn = getString(R.string.go_to_sign_up);
                String cancelBtn = getString(R.string.cancel);
                ApiResultListener ls = new ApiResultListener(this, editTextView, newEmail, 20);
                EmailCorrectionListener cancelLS = new EmailCorrectionListener(this, email, 0);
                AppDialogs.showTwoButtonDialog(this, dialogTitle, dialogText, okBtn, cancelBtn, ls, cancelLS);
            } else {
                // An unchanged address goes straight to the account check.
                requestVerifyCode(email);
            }
        }
    }

    public void requestVerifyCode(String email) {
        // Demo accounts, and every address when the "device_register" flag is off, skip device
        // registration and go through refreshSession with an EmailCorrectionListener for the
        // address.
        if (!UserInfo.isDemoAccount(email) && OnboardingUtils.isFeatureEnabled(UserInfo.instance, "device_register")) {
            ServerSideApi.registerDevice(email, this, null, this, true);
        } else {
            ServerSideApi.refreshSession("", new EmailCorrectionListener(this, email, 1), null, this, true);
        }
    }

    @Override
    public void onAction(String code) {
        switch (code) {
            case "confirm_correct_email":
                Intent intent = new Intent(EnterEmailSignUp.this, EnterPasswordSignUp.class);
                intent.putExtra("mobileNumber", mobileNumber());
                // Both extras come from the field's text at the time of the click.
                intent.putExtra("email", emailText());
                startActivity(intent);
                return;
            case "send_verify_code_success":
                String email = emailText();
                MobileNumber mobileNumber = mobileNumber();
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.ENTER_EMAIL_SIGN_UP, AnalyticsEvent.goToEnterPasswordSignUpPage);
                Intent intent_goToEnterPasswordSignUp = new Intent(EnterEmailSignUp.this, EnterPasswordSignUp.class);
                intent_goToEnterPasswordSignUp.putExtra("mobileNumber", mobileNumber);
                intent_goToEnterPasswordSignUp.putExtra("email", email);
                // Only this path sets existing_email; the confirm_correct_email path sends the
                // same two extras without it.
                intent_goToEnterPasswordSignUp.putExtra("existing_email", true);
                startActivity(intent_goToEnterPasswordSignUp);
                return;
            case "try_again":
                // Re-runs the whole check, using the sign-in button as the view for hiding the
                // keyboard.
                clickNextStep(findViewById(R.id.goto_sign_in_btn));
                return;
        }
    }

    @Override
    public void onSuccess(JSONObject response) throws JSONException {
        AnalyticsLogger.getInstance().logPair("EnterEmailSignUp", "onSuccess");
        String cur_plan = UserInfo.getAccountPlan();
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ACCOUNT_CHECK, AnalyticsEvent.hasUser, cur_plan);
        // getString throws JSONException when has_user is missing. Values other than the four
        // cases below do nothing.
        String has_user = response.getString("has_user");
        switch (has_user) {
            case "yes":
                AnalyticsLogger.getInstance().logTriple("EnterEmailSignUp", "onSuccess", "Current account:" + UserInfo.getAccountId() + ", Active status: " + UserInfo.isAccountActive());
                AnalyticsLogger.getInstance().logTriple("EnterEmailSignUp", "onSuccess", "User token: [hidden], account status: " + UserInfo.getAccountStatus());
                // With an active, signed-in session, an address that already has an account gets a
                // sign-out notice. Otherwise the user gets a confirmation dialog handled by
                // DialogClickListener with code 8.
                if (UserInfo.isAccountActive() && UserInfo.isLoggedIn()) {
                    String affiliated_account = response.getString("has_account");
                    if (affiliated_account.equals("yes")) {
                        String title = getString(R.string.sign_out);
                        AppDialogs.showSimpleDialogNoCallback(title, this, getString(R.string.please_sign_out), getString(R.string.got_it));
                        return;
                    }
                    AppDialogs.showMessageDialog(this, getString(R.string.please_confirm), String.format(getString(R.string.association_other_account), emailText()), getString(R.string.got_it), new DialogClickListener(this, 8));
                    return;
                }
                AnalyticsLogger.getInstance().logTriple("EnterEmailSignUp", "onSuccess", String.format("Has user %s", mobileNumber()));
                MobileNumber mobileNumber = mobileNumber();
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.ENTER_EMAIL_SIGN_UP, AnalyticsEvent.goToEnterPasswordSignInPage);
                // An existing user without an active signed-in session goes to password sign-in,
                // with the address passed as a MobileNumber.
                Intent intent_goToEnterPasswordSignIn = new Intent(EnterEmailSignUp.this, EnterPasswordSignIn.class);
                intent_goToEnterPasswordSignIn.putExtra("mobileNumber", mobileNumber);
                startActivity(intent_goToEnterPasswordSignIn);
                return;
            case "no":
                // For an unknown address the user confirms it, and the confirm button sends
                // "confirm_correct_email" to onAction.
                AppDialogs.showThreeButtonDialog(this, mobileNumber().number, getString(R.string.is_it_correct), getString(R.string.go_to_sign_up), getString(R.string.cancel), this, "confirm_correct_email");
                return;
            case "invalid":
            case "none":
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.email_address_invalid), this, null, getString(R.string.ok));
                break;
        }
    }

    /**
     * Builds a new MobileNumber from the current field text on every call.
     */
    public MobileNumber mobileNumber() {
        String email = emailText();
        return new MobileNumber(email);
    }

    public String emailText() {
        Editable valueEditable = ((EditText) findViewById(R.id.phone_editText)).getText();
        return valueEditable != null ? valueEditable.toString().trim() : "";
    }

    @Override
    public void onDestroy() {
        AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.EMAIL_SIGN_UP, AnalyticsEvent.onDestroy);
        SessionCleaner.clear(ServerSideApi.getRequestTag(getBaseContext()));
        super.onDestroy();
    }
}
