/*
 * Screen for confirming an account by email address, phone number or business info. onCreate reads
 * the verification method from Navigator; for "email" or "sms" it forwards straight to the
 * dedicated email or SMS screen and closes, otherwise it inflates the layout, picks a prefill
 * value from the stored session, wires the click listeners and shows the input step.
 * verifyWithSnaOrRequestVerificationCode reads and parses the entered value, then sends a code
 * request whose outcome comes back as a string through onRequestResult. Each outcome either hands
 * off to the email or SMS screen via openVerifyActivity, switches the layout to code entry through
 * showStep(true), shows a dialog, or clears the pending verification in the session and closes.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_sign_in.VerifyEmailActivity;
import com.pelrenor.app.feature_sign_in.VerifySmsActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.Navigator;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.ToolbarHelper;
import events.EventListener2;
import com.hbb20.CountryCodePicker;

import java.util.Hashtable;

/**
 * Implements EventListener2 so it can pass itself as the listener to ServerSideApi, which reports
 * request outcomes to onRequestResult.
 */
public class VerifyYourAccount extends TrackableActivity implements EventListener2{
    public static final int DEFAULT_STATE = 0;
    /**
     * The four layout sections; every branch of showStep leaves exactly one of them visible.
     */
    public LinearLayout numberPart, emailPart, businessPart, verificationCodePart;
    /**
     * verifyMethod selects both the visible section and the kind of code request.
     * openVerifyActivity treats a null or empty phoneOrEmail as nothing to hand off.
     */
    public String verifyMethod, phoneOrEmail;
    /** ServerSideApi has no instances; its request methods are static. */
    public final ServerSideApi accountApi = null;
    public final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    /**
     * The shared UserInfo instance. Its stored numbers feed the prefill, and its method, number
     * and status are reset or checked once verification succeeds.
     */
    public final UserInfo sessionStore;
    /**
     * An empty value leaves the input field editable. A non-empty value is prefilled and locked.
     * It starts empty so the isEmpty checks in showStep hold even when no branch in onCreate
     * assigns it.
     */
    public String displayValue;

    public VerifyYourAccount(){
        sessionStore = UserInfo.instance;
        this.displayValue = "";
        new Hashtable<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "email" and "sms" methods are sent straight to their dedicated screens. finish
        // removes this screen so back navigation does not land on it.
        verifyMethod = Navigator.getVerificationMethod();
        if ("email".equals(verifyMethod)) {
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "verify_legacy|event=forward|target=verify_email");
            Navigator.openVerifyEmail(this);
            finish();
        } else if ("sms".equals(verifyMethod)) {
            analytics.logEventWithLabel(getScreen(), AnalyticsEvent.userAction, "verify_legacy|event=forward|target=verify_sms");
            Navigator.openVerifySms(this);
            finish();
        } else {
            setContentView(R.layout.activity_verify_your_account);
            // The number the server asked to be verified is checked first. For email, the user's
            // own stored value is the fallback.
            String requiredVerifyNumber = sessionStore.getRequiredVerifyNumber();
            String userNumber = sessionStore.getUserNumber();
            if(verifyMethod.equals("email")) {
                if (AppHelpers.isValidEmail(requiredVerifyNumber)){
                    displayValue = requiredVerifyNumber;
                }
                else if (AppHelpers.isValidEmail(userNumber)){
                    displayValue = userNumber;
                }
                else {
                    displayValue = "";
                }
            }
            else if (verifyMethod.equals("sms") || verifyMethod.equals("none")){
                // An empty required number leaves the field editable. A number for which
                // isAllowedNumber is true is logged as server_returns_invalid_number and also left
                // unfilled. Only the remaining non-empty values are prefilled.
                if (requiredVerifyNumber.isEmpty()) {
                    displayValue = "";
                }
                else if (PhoneNumberUtils.isAllowedNumber(requiredVerifyNumber)){
                    analytics.logEventWithLabel(getScreen(), AnalyticsEvent.reportException, "server_returns_invalid_number");
                    displayValue = "";
                }
                else{
                    displayValue = requiredVerifyNumber;
                }
            }

            // These lookups must run before showStep, which toggles the visibility of all four
            // sections.
            numberPart = findViewById(R.id.ll_number_part);
            emailPart = findViewById(R.id.ll_email_part);
            businessPart = findViewById(R.id.ll_business_part);
            verificationCodePart = findViewById(R.id.ll_verification_code_part);

           TextView resendCode = findViewById(R.id.tv_resend_verify_code);

            resendCode.setOnClickListener(new VerifyAccountClickListener(this, 0));

            CoolButton submit = findViewById(R.id.btn_continue);

            submit.setOnClickListener(new VerifyAccountClickListener(this, 1));

            ContactUtils.setupPhoneNumberInput(findViewById(R.id.include_phone_number_edit_text), true);

            final TextView leftToolbar = findViewById(R.id.toolbar_left);
            ToolbarHelper.setBackTitle(this, R.string
                    .verify_your_account_title);
            leftToolbar.setOnClickListener(new VerifyAccountClickListener(this, 2));
            showStep(false); // start with the input step
        }

    }

    /**
     * The cases fall into three groups. For the code-request outcomes success, sent and
     * too-frequent, it first tries a hand-off to the email or SMS screen, and only if that does
     * not happen shows a dialog and the code-entry step. Verification success, business-info
     * success and invalid-user-email all clear the pending verification and close. The remaining
     * failure strings show a dialog and keep the screen open. Unknown strings do nothing.
     */
    @Override
    public final void onRequestResult(String request) {
        switch (request) {
            case "request_verify_account_code_success":
                if(!openVerifyActivity("success")) {
                    showStep(true);
                }
                break;
            case "request_verify_account_code_sent":
                if(!openVerifyActivity("sent")) {
                    AppDialogs.showErrorDialog(getString(R.string
                            .verification_code_already_sent), VerifyYourAccount.this, "",
                            getString(R.string.okay_got_it));
                    showStep(true);
                }
                break;
            case "request_verify_account_code_failed_too_frequent":
                if(!openVerifyActivity("failed_too_frequent")) {
                    AppDialogs.showSimpleDialogNoCallback(
                            getString(R.string.failed_to_frequent),
                            VerifyYourAccount.this, "",
                            getString(R.string.okay_got_it));
                    showStep(true);
                }
                break;
            case "request_verify_account_code_failed_plan_mismatch":
                AppDialogs.showSimpleDialogNoCallback(
                        getString(R.string.verify_phone_country_unsupported_title),
                        VerifyYourAccount.this, getString(R.string
                        .verify_phone_country_unsupported_message), getString(R.string.ok));
                break;
            case "request_verify_account_code_failed_internal_number":
                AppDialogs.showSimpleDialogNoCallback(
                        getString(R.string.failed_internal_number),
                        VerifyYourAccount.this, "",
                        getString(R.string.okay_got_it));
                break;
            case "request_verify_account_code_failed_invalid_number":
                AppDialogs.showSimpleIconDialog(VerifyYourAccount.this, R.drawable
                                .ic_watch_ad_purple_circle,
                        getString(R.string.failed_invalid_number_title),
                        getString(R.string.failed_invalid_number_message),
                        getString(R.string.okay_got_it), null, null);
                break;
            case "request_verify_account_code_failed":
                AppDialogs.showSimpleDialogNoCallback(
                        getString(R.string.failed_to_request_verification_code),
                        VerifyYourAccount.this, "",
                        getString(R.string.okay_got_it));
                break;
            case "verify_account_success":
                // Resets the stored method to "none" and clears the required number, so the
                // session no longer carries a pending verification.
                sessionStore.setVerifyMethod("none");
                sessionStore.setRequiredVerifyNumber("");
                sessionStore.markVerifySmsDone(true);

                // The permission screen opens only for an "active" account whose
                // has_asked_permission flag is false. finish runs in every case.
                final boolean hasAskedPermission = AppleAuthManager.getPrefsInstance().getBoolean("has_asked_permission");

                if (sessionStore.getAccountStatus().equals("active") &&
                        !hasAskedPermission) {
                    startActivity(new Intent(this, AskPermissionNew.class));
                }

                finish();
                break;
            case "send_business_info_for_verification_success":
                sessionStore.setVerifyMethod("none");
                sessionStore.setRequiredVerifyNumber("");
                sessionStore.markVerifySmsDone(true);

                final boolean askPermission = AppleAuthManager.getPrefsInstance().getBoolean(
                        "has_asked_permission");

                if (sessionStore.getAccountStatus().equals("active") &&
                        !askPermission) {
                    startActivity(new Intent(this, AskPermissionNew.class));
                }

                finish();
                break;
            case "send_business_info_for_verification_failed":
                AppDialogs.showSimpleDialogNoCallback(
                        getString(R.string.failed_to_verify_business_info),
                        VerifyYourAccount.this, "",
                        getString(R.string.okay_got_it));
                break;
            case "verify_account_failed":
                AppDialogs.showSimpleDialogNoCallback(
                        getString(R.string.verify_code_not_correct),
                        VerifyYourAccount.this, "",
                        getString(R.string.okay_got_it));
                break;
            case "verify_account_expired":
                AppDialogs.showSimpleDialogNoCallback(
                        getString(R.string.verify_code_expired_title),
                        VerifyYourAccount.this, getString(R.string.verify_code_expired_desc),
                        getString(R.string.okay_got_it));
                break;
            // Handled exactly like a successful verification: the same session cleanup, optional
            // permission screen and close.
            case "request_verify_account_code_failed_invalid_user_email":
                sessionStore.setVerifyMethod("none");
                sessionStore.setRequiredVerifyNumber("");
                sessionStore.markVerifySmsDone(true);

                final boolean isPermissionAsked = AppleAuthManager.getPrefsInstance().getBoolean("has_asked_permission");

                if (sessionStore.getAccountStatus().equals("active") &&
                        !isPermissionAsked) {
                    startActivity(new Intent(this, AskPermissionNew.class));
                }

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only after starting the email or SMS screen and finishing this one; callers
     * then skip their own dialog and step change. It returns false for a null or empty
     * phoneOrEmail and for any other method, such as "info". The email screen receives only the
     * address. The SMS screen also receives the method and resultCode, for example "sent" from
     * request_verify_account_code_sent.
     */
    public final boolean openVerifyActivity(String resultCode){
        if(phoneOrEmail == null || phoneOrEmail.isEmpty()){
            return false;
        }
        else if ("email".equals(verifyMethod)) {
            //Email Code Request
            final Intent intent = new Intent(this, VerifyEmailActivity.class);
            intent.putExtra("email", phoneOrEmail);
            startActivity(intent);
            finish();
            return true;
        }
        else if("sms".equals(verifyMethod)
                || "none".equals(verifyMethod)) {
            //Sms Code Request
            final Intent intent = new Intent(this, VerifySmsActivity.class);
            intent.putExtra("phone_number", phoneOrEmail);
            intent.putExtra("verify_method", verifyMethod);
            intent.putExtra("code_request_result", resultCode);
            startActivity(intent);
            finish();
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * With true, shows the code-entry section, an email tip for email only, and the target address
     * or formatted number. It also picks a four-digit hint for email and a six-digit hint
     * otherwise. With false, shows the input section matching verifyMethod. Both paths end by
     * showing the toolbar back title; the "info" case does that itself because it returns early.
     */
    public final void showStep(boolean isVerificationCodeStep){
        TextInputLayout phoneNumberLayout = findViewById(R.id.til_phone_number);
        // Resets the phone hint on every call, before a prefill can replace it with the
        // not-editable hint.
        phoneNumberLayout.setHint(R.string.your_cell_phone_number);

        if (isVerificationCodeStep) {
            numberPart.setVisibility(View.GONE);
            emailPart.setVisibility(View.GONE);
            businessPart.setVisibility(View.GONE);
            verificationCodePart.setVisibility(View.VISIBLE);

           TextView emailTip = findViewById(R.id.tv_check_email_box_tip);
            if (verifyMethod.equals("email")) {
                emailTip.setVisibility(View.VISIBLE);
            } else {
                emailTip.setVisibility(View.GONE);
            }
            final TextView phoneNumberOrEmailText = findViewById(R.id
                    .tv_phone_number_or_email);
            if (phoneOrEmail == null) {
                phoneNumberOrEmailText.setText("");
            }
            else {
                // A value that passes the email check is shown as typed. Anything else is run
                // through PhoneNumberUtils.formatNumber as a phone number.
                if (AppHelpers.isValidEmail(phoneOrEmail)) {
                    // email
                    phoneNumberOrEmailText.setText(phoneOrEmail);
                } else {
                    // phone number
                    phoneNumberOrEmailText.setText(PhoneNumberUtils
                            .formatNumber(phoneOrEmail));
                }
            }
            TextInputLayout textInputLayout = findViewById(R.id.til_verification_code);
            if (verifyMethod.equals("email")) {
                textInputLayout.setHint(R.string.four_digit_verification_code);
            }
            else {
                textInputLayout.setHint(R.string.six_digit_verification_code);
            }

        } else { // input step before a code is requested
            switch (verifyMethod) {
                case "email":
                    numberPart.setVisibility(View.GONE);
                    emailPart.setVisibility(View.VISIBLE);
                    businessPart.setVisibility(View.GONE);
                    verificationCodePart.setVisibility(View.GONE);
                    // A prefilled address is locked: focus is disabled and the hint changes to say
                    // it cannot be edited.
                    if (!displayValue.isEmpty()){
                        EditText etEmail = findViewById(R.id.et_email);
                        TextInputLayout til_email = findViewById(R.id.til_email);

                        etEmail.setFocusable(false);
                        etEmail.setText(displayValue);
                        til_email.setHint(R.string.not_editable_email);
                    }
                    break;
                case "info":
                    numberPart.setVisibility(View.GONE);
                    emailPart.setVisibility(View.GONE);
                    businessPart.setVisibility(View.VISIBLE);
                    verificationCodePart.setVisibility(View.GONE);
                    TextView leftToolbar = findViewById(R.id.toolbar_left);
                    leftToolbar.setVisibility(View.VISIBLE);
                    return;
                case "sms":
                case "none":
                default:
                    numberPart.setVisibility(View.VISIBLE);
                    emailPart.setVisibility(View.GONE);
                    businessPart.setVisibility(View.GONE);
                    verificationCodePart.setVisibility(View.GONE);
                    if (!displayValue.isEmpty())
                    {
                        CountryCodePicker ccp = findViewById(R.id.country_code_picker);
                        // The calling code taken from displayValue is mapped to a region with
                        // libphonenumber, e.g. code 1 gives "US". The picker is then set to that
                        // region and made unclickable, so the country matches the locked number.
                        int cc = PhoneNumberUtils.getCallingCode(displayValue);
                        ccp.setCountryForNameCode(PhoneNumberUtils.phoneUtil.getRegionCodeForCountryCode(cc));
                        ccp.setCcpClickable(false);

                        EditText etPhoneNumber = findViewById(R.id.et_phone_number);
                        TextInputLayout til_phone_number = findViewById(R.id.til_phone_number);

                        etPhoneNumber.setFocusable(false);
                        etPhoneNumber.setText(PhoneNumberUtils.formatNumber(displayValue));
                        til_phone_number.setHint(R.string.not_editable_phone_number);
                    }
                    break;
            }

        }

        TextView leftToolbar = findViewById(R.id.toolbar_left);
        leftToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the entered email, or the phone entry normalized by PhoneNumberUtils.normalize. For
     * "info" and unknown methods the value stays empty. The value is parsed only to log its
     * region; a parse failure shows an invalid-number dialog and returns before any request is
     * made. Otherwise it sends the code request with verifyMethod and phoneOrEmail, and the result
     * arrives in onRequestResult.
     */
    public final void verifyWithSnaOrRequestVerificationCode() {
        String emailOrE164Num = "";
        analytics.logPair("VerifyYourAccount", "verifyWithSnaOrRequestVerificationCode");
        analytics.logPair("VerifyYourAccount", "getE164OrEmail()");
        switch (verifyMethod) {
            case "email":
                EditText etEmail = findViewById(R.id.et_email);
                emailOrE164Num = etEmail.getText().toString();
                break;
            case "sms":
            case "none":
                EditText phoneNumberEditText = findViewById(R.id.et_phone_number);
                String phoneNumberFound = phoneNumberEditText.getText().toString();
                String e164Number = PhoneNumberUtils.normalize(phoneNumberFound);
                emailOrE164Num = e164Number;
                break;
            case "info":
            default:
                break;
        }
        // both are evaluated, but the results are not used
        sessionStore.isHighRiskCountry();
        sessionStore.getUserCountry().contains("VPN");
        try {
            // With "US" as the default region, an entry without a leading + is read as a US
            // number.
            analytics.logTriple("VerifyYourAccount", "verifyWithSnaOrRequestVerificationCode", "PhoneNumberUtils get region id:"+
                    PhoneNumberUtils.phoneUtil.regionOf(PhoneNumberUtils.phoneUtil.parse(emailOrE164Num,
                            "US")));
        } catch (NumberParseException e) {
            analytics.logTriple("VerifyYourAccount", "verifyWithSnaOrRequestVerificationCode", "NumberParseException:"+e.getMessage());
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.enter_number_invalid),
                    this,"",getString(R.string.ok));
            return;
        }
        // Passing this twice gives ServerSideApi both the context and the EventListener2 that
        // receives the result string.
        ServerSideApi.openRequestVerifyAccountCodeRequest(this, verifyMethod, phoneOrEmail, this);
    }
}
