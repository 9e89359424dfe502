/*
 * Runs deferred steps of the foreign number form, chosen by action. Action 0 continues the
 * application directly when the user skips the address check. Otherwise it reads the saved address
 * from the identity verification subform's shared data and sends it, with the user's identifiers,
 * to the server's check_address endpoint behind a loading dialog. Action 2 runs the form's
 * inherited back handling. Actions 1 and 3, and any other value, all search for numbers in CA.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.R;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.form.SubmitIdentityVerificationSubform;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;

import java.lang.reflect.Type;
import java.util.Map;

public final class ForeignNumberFormRunnable implements Runnable {
    public final int action;
    public final ForeignNumberForm form;

    public ForeignNumberFormRunnable(ForeignNumberForm form, int action) {
        this.action = action;
        this.form = form;
    }

    @Override
    public final void run() {
        // Every number search here uses type LOCAL; only the country code CA is passed alongside
        // it.
        MobileNumber.Type type = MobileNumber.Type.LOCAL;
        ForeignNumberForm form = this.form;
        switch (this.action) {
            case 0: {
                AnalyticsLogger logger = ForeignNumberForm.logger;
                if (UserInfo.skipsAddressCheck()) {
                    ForeignNumberForm.continueApplication(form);
                } else {
                    // The address is stored per user type, as the form's address page keeps it,
                    // so type "business" gives the key "business_address".
                    String addressKey = UserInfo.getUserType().value.concat("_address");
                    Type addressType = new com.google.gson.reflect.TypeToken<Map<String, String>>() {}.getType();
                    PerNumberTypePrefs mData = SubmitIdentityVerificationSubform.mData;
                    // A missing shared data store or a missing address ends the step with only an
                    // analytics label: no request is sent and no dialog is shown.
                    if (mData == null) {
                        logger.logEventWithLabel(form.getScreen(), AnalyticsEvent.submitForm, "mData is null");
                    } else {
                        // The address is read with a Gson TypeToken type so that the stored value
                        // is deserialized as Map<String, String>; its keys line1, city, region,
                        // postal_code and country_code feed the request.
                        Map address = (Map) mData.getValue(addressKey, addressType);
                        if (address == null) {
                            logger.logEventWithLabel(form.getScreen(), AnalyticsEvent.submitForm, "address is null");
                        } else {
                            String line1 = (String) address.get("line1");
                            String city = (String) address.get("city");
                            String region = (String) address.get("region");
                            String postalCode = (String) address.get("postal_code");
                            String countryCode = (String) address.get("country_code");
                            // The names are concatenated with no separator, so first name Ann,
                            // last name Lee and an empty business name give AnnLee; a null part
                            // would be appended as the text null.
                            String name = SubmitIdentityVerificationSubform.mData.getString("first_name")
                                    + SubmitIdentityVerificationSubform.mData.getString("last_name")
                                    + SubmitIdentityVerificationSubform.mData.getString("business_name");
                            AnalyticsLogger.logLongMessage("ServerSideAPI::checkAddress::request_built");
                            String deviceId = ServerSideApi.deviceInfo.getDeviceId();
                            String userNumber = UserInfo.getUserNumber();
                            String accountId = UserInfo.getAccountId();
                            String userToken = UserInfo.getUserToken();
                            String secondNumber = AppleAuthManager.getPrefsInstance().getString2("temp_second_number");
                            String productId = AppleAuthManager.getPrefsInstance().getString2("get_plan_buy_product_id");
                            // An empty stored product id falls back to the monthly phone number
                            // plan id; productId must not be null here, since equals is called on
                            // it.
                            String planId = productId.equals("") ? "phone_number_month" : productId;
                            // The loading dialog is shown before the request is enqueued, and the
                            // response goes to the callback built for this form with the
                            // check_address tag.
                            AppDialogs.showLoadingDialog(ServerSideApi.createProgressDialog(form, R.string.server_connecting));
                            ServerSideApi.service.checkAddress("<API_SECRET>",
                                    "android", deviceId, userToken, userNumber, secondNumber, line1, city, region,
                                    postalCode, countryCode, planId, accountId, name)
                                    .enqueue(ServerSideApi.createCallback(form, "check_address"));
                        }
                    }
                }
                break;
            }
            case 1: {
                ServerSideApi.searchNumbers(form, "CA", type);
                break;
            }
            case 2: {
                ForeignNumberForm.invokeSuperOnBackPressed(form);
                break;
            }
            case 3: {
                ServerSideApi.searchNumbers(form, "CA", type);
                break;
            }
            default: {
                ServerSideApi.searchNumbers(form, "CA", type);
                break;
            }
        }
    }
}
