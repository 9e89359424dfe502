/*
 * Handles clicks on the account verification screen, with the constructor's action choosing the
 * behaviour: 0 asks the server for a verification code again, 1 validates and submits the step now
 * shown, and any other value acts like back. For action 1, a first pass checks the fields of the
 * shown step and, for phone and email methods, writes the value into the activity's phoneOrEmail.
 * A second pass then submits that step according to verifyMethod. The order matters because the
 * submit pass reads the phoneOrEmail the first pass wrote. A failed check reports through a field
 * error or a dialog and returns before anything is sent.
 */
package com.pelrenor.app.views;

import app.callbacks.AppConstants;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.ResponseHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.PhoneNumberUtils;
import com.hbb20.CountryCodePicker;

public final class VerifyAccountClickListener implements View.OnClickListener {
    public final VerifyYourAccount account;
    public final int action;

    public VerifyAccountClickListener(VerifyYourAccount account, int action) {
        this.action = action;
        this.account = account;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // Uses the method and phone or email already stored on the activity without
                // reading any field; the activity also serves as the callback.
                ServerSideApi.requestVerifyAccountCode(this.account, this.account.verifyMethod, this.account.phoneOrEmail, this.account);
                return;
            case 1:
                VerifyYourAccount activity = this.account;
                // Validate the input of the step that is currently shown
                if (activity.verificationCodePart.getVisibility() == View.VISIBLE) {
                    EditText codeField = (EditText) activity.findViewById(R.id.et_verification_code);
                    // An empty code stops here. The message asks for 6 digits when verifyMethod is
                    // sms or none, and for 4 digits for any other method, such as email. A
                    // non-empty code skips every other check and goes straight to submission.
                    if (TextUtils.isEmpty(codeField.getText().toString())) {
                        if (!activity.verifyMethod.equals("sms") && !activity.verifyMethod.equals("none")) {
                            codeField.setError(activity.getString(R.string.enter_4_digit_verification_code));
                            return;
                        }
                        codeField.setError(activity.getString(R.string.enter_6_digit_verification_code));
                        return;
                    }
                } else {
                    switch (activity.verifyMethod) {
                        case "sms":
                        case "none": {
                            String countryCode = ((CountryCodePicker) activity.findViewById(R.id.country_code_picker)).getSelectedCountryNameCode();
                            EditText phoneField = (EditText) activity.findViewById(R.id.et_phone_number);
                            // No second argument is passed to fromEditText; this same string is
                            // what gets stored in phoneOrEmail if every check passes.
                            String phoneNumber = MobileNumber.fromEditText(phoneField, null).number;
                            // Validity is judged on the number formatted internationally for the
                            // picker's country code, so the same digits can pass for one country
                            // and fail for another.
                            if (PhoneNumberUtils.isInvalid(PhoneNumberUtils.formatInternational(phoneNumber, countryCode), countryCode)) {
                                phoneField.setError(activity.getString(R.string.enter_number_invalid));
                                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.enter_number_invalid), activity, "", activity.getString(R.string.ok));
                                return;
                            }
                            EditText firstNameField = (EditText) activity.findViewById(R.id.et_first_name);
                            EditText lastNameField = (EditText) activity.findViewById(R.id.et_last_name);
                            // US users behind a VPN also have to give their name
                            if (countryCode.contains("US")) {
                                if (UserInfo.getUserCountry().contains("VPN")) {
                                    // If either name field is hidden, the first click only shows
                                    // both and returns. The next click checks first name, then
                                    // last name, and focuses the first empty one.
                                    if (firstNameField.getVisibility() != View.VISIBLE || lastNameField.getVisibility() != View.VISIBLE) {
                                        firstNameField.setVisibility(View.VISIBLE);
                                        lastNameField.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    if (firstNameField.getText().toString().isEmpty()) {
                                        firstNameField.setError(activity.getString(R.string.empty_field));
                                        firstNameField.requestFocus();
                                        return;
                                    }
                                    if (lastNameField.getText().toString().isEmpty()) {
                                        lastNameField.setError(activity.getString(R.string.empty_field));
                                        lastNameField.requestFocus();
                                        return;
                                    }
                                }
                            }
                            // Set only after all checks pass; the submit pass below and action 0
                            // both read it.
                            activity.phoneOrEmail = phoneNumber;
                            break;
                        }
                        case "info": {
                            EditText companyNameField = (EditText) activity.findViewById(R.id.et_company_name);
                            EditText companyAddressField = (EditText) activity.findViewById(R.id.et_company_address);
                            EditText companyWebsiteField = (EditText) activity.findViewById(R.id.et_company_website);
                            EditText companyDescriptionField = (EditText) activity.findViewById(R.id.et_company_description);
                            String companyName = companyNameField.getText().toString();
                            String companyAddress = companyAddressField.getText().toString();
                            String companyWebsite = companyWebsiteField.getText().toString();
                            String companyDescription = companyDescriptionField.getText().toString();
                            // All four company fields must be non-empty. One empty field shows a
                            // single dialog with no field error, and phoneOrEmail is left as it
                            // was.
                            if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(companyAddress) && !TextUtils.isEmpty(companyWebsite)
                                    && !TextUtils.isEmpty(companyDescription)) {
                                break;
                            }
                            AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.please_fill_all_text_fields), activity, "", activity.getString(R.string.ok));
                            return;
                        }
                        case "email": {
                            EditText emailField = (EditText) activity.findViewById(R.id.et_email);
                            String email = emailField.getText().toString();
                            // The address is stored only when isValidEmail accepts it; otherwise
                            // the error goes on the field and also into a dialog.
                            if (!AppHelpers.isValidEmail(email)) {
                                emailField.setError(activity.getString(R.string.enter_email_invalid));
                                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.enter_email_invalid), activity, "", activity.getString(R.string.ok));
                                return;
                            }
                            activity.phoneOrEmail = email;
                            break;
                        }
                        // An unknown method skips validation here and also sends nothing in the
                        // submit switch below.
                        default:
                            break;
                    }
                }
                // Submit the step that is currently shown
                if (activity.verificationCodePart.getVisibility() == View.VISIBLE) {
                    // The name fields are read whether or not they were shown, so the server gets
                    // whatever text they hold.
                    String verifyCode = ((EditText) activity.findViewById(R.id.et_verification_code)).getText().toString();
                    String firstName = ((EditText) activity.findViewById(R.id.et_first_name)).getText().toString();
                    String lastName = ((EditText) activity.findViewById(R.id.et_last_name)).getText().toString();
                    ServerSideApi.verifyAccount(activity, activity.verifyMethod, activity.phoneOrEmail, verifyCode, firstName, lastName, "", activity);
                } else {
                    switch (activity.verifyMethod) {
                        case "sms":
                        case "none": {
                            // Logged before the focusable check, so it is recorded on both paths
                            // below.
                            activity.analytics.logPair("VerifyYourAccount", "verifySmsAndNone");
                            PhoneNumberUtils.normalize(activity.phoneOrEmail);
                            EditText phoneField = (EditText) activity.findViewById(R.id.et_phone_number);
                            // When the phone field is focusable, a confirm dialog shows the typed
                            // number with the warning text and is given a RunnableTask for the
                            // activity. Otherwise verification starts directly through
                            // verifyWithSnaOrRequestVerificationCode.
                            if (phoneField.isFocusable()) {
                                String phoneNumber = phoneField.getText().toString();
                                String warning = activity.getString(R.string.emailCannotBeChangedWarningMessage);
                                String yes = activity.getString(R.string.yes);
                                AppDialogs.showConfirmDialog(2, activity, new RunnableTask(activity, 24), phoneNumber, warning, yes, true);
                                break;
                            }
                            activity.verifyWithSnaOrRequestVerificationCode();
                            break;
                        }
                        case "info": {
                            // Re-reads the company fields that the validation pass already
                            // required to be non-empty.
                            EditText companyNameField = (EditText) activity.findViewById(R.id.et_company_name);
                            EditText companyAddressField = (EditText) activity.findViewById(R.id.et_company_address);
                            EditText companyWebsiteField = (EditText) activity.findViewById(R.id.et_company_website);
                            EditText companyDescriptionField = (EditText) activity.findViewById(R.id.et_company_description);
                            String companyName = companyNameField.getText().toString();
                            String companyAddress = companyAddressField.getText().toString();
                            String companyWebsite = companyWebsiteField.getText().toString();
                            String companyDescription = companyDescriptionField.getText().toString();
                            AnalyticsLogger analytics = ServerSideApi.analytics;
                            String userId = UserInfo.getAccountId();
                            String phoneNumber = UserInfo.getUserNumber();
                            String email = UserInfo.instance.getUserEmail();
                            String deviceId = UserInfo.instance.getDeviceId();
                            String appVersion = AppConstants.getAppVersion(com.pelrenor.app.db.AppContextHolder.instance.getContext());
                            // The progress dialog is shown before the request and handed to the
                            // ResponseHandler along with the activity, so the response side has
                            // access to it.
                            ProgressDialog dialog = ServerSideApi.createProgressDialog(activity, R.string.server_connecting);
                            AppDialogs.showStyledDialog(dialog);
                            // Sends the company details together with the account id, number,
                            // email, device id and app version from UserInfo and AppConstants.
                            // enqueue runs the call asynchronously, and the callback is labelled
                            // sendBusinessInfoForVerification.
                            ServerSideApi.apiService.sendBusinessInfoForVerification("YOUR_API_KEY", "android", userId, phoneNumber, email,
                                    deviceId, appVersion, companyName, companyAddress, companyWebsite, companyDescription)
                                    .enqueue(ServerSideApi.createCallback(new ResponseHandler(2, dialog, activity), "sendBusinessInfoForVerification"));
                            break;
                        }
                        case "email":
                            // For email, submitting the first step asks for a code sent to the
                            // address stored in the validation pass.
                            ServerSideApi.requestVerifyAccountCode(activity, activity.verifyMethod, activity.phoneOrEmail, activity);
                            break;
                        default:
                            break;
                    }
                }
                return;
            default:
                int requestCode = VerifyYourAccount.DEFAULT_STATE;
                // Any action other than 0 or 1 ends here, behaving like the back button.
                this.account.onBackPressed();
                return;
        }
    }
}
