/*
 * Runs one of three actions for the add-on verification-code screen, chosen by the mode set at
 * construction: opening ContactUs, starting the add-on purchase lookup, or showing a contact-us
 * alert. The alert branch passes a new instance in mode 0 as its callback, so the alert's button
 * comes back into this class to open ContactUs. Mode 1 reads the screen's plan, countryCode and
 * verifyCodeNumber, and writes the normalized number back to the screen before the server call.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;
import app.dispatch.MultiTaskListener;
import logging.Logger2;
import com.pelrenor.app.R;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.network.ServerSideApi;

public final class AddOnVerificationActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 opens ContactUs, 1 starts the purchase, and any other value
     * shows the alert.
     */
    public final int mode;
    public final AddOnVerificationCode code;

    public AddOnVerificationActionRunnable(AddOnVerificationCode paramAddOnVerificationCode, int paramMode) {
        mode = paramMode;
        code = paramAddOnVerificationCode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AnalyticsLogger tracker = AddOnVerificationCode.tracker;
                AddOnVerificationCode action = code;
                action.startActivity(new Intent(action, ContactUs.class));
                break;
            case 1:
                String addonKey;
                // A plan containing "week" takes the add-on at index 1 of the country's list and
                // any other plan takes index 2, so the list must hold at least three entries.
                if (code.plan.contains("week")) {
                    addonKey = AddonProduct.getAddonsForCountry(code.countryCode)[1].productId;
                } else {
                    addonKey = AddonProduct.getAddonsForCountry(code.countryCode)[2].productId;
                }
                Logger2.logWithPrefix("Upgrade to ", addonKey, AddOnVerificationCode.tracker, code.getScreen(),
                        AnalyticsEvent.buyAddOnVerificationCodeByStripe);
                AddOnVerificationCode currentCode = code;
                // The normalized number is stored on the screen first, so the screen keeps exactly
                // the value that is sent to the server.
                currentCode.verifyCodeNumber = PhoneNumberUtils.normalize(currentCode.verifyCodeNumber);
                ServerSideApi.getVerifyCodeNumberDetail(currentCode.verifyCodeNumber, addonKey, currentCode, new MultiTaskListener(17, currentCode, addonKey));
                break;
            default:
                tracker = AddOnVerificationCode.tracker;
                AddOnVerificationCode action2 = code;
                AppDialogs.showAlertDialog(action2, action2.getString(R.string.addon_verification_code_contact_us_title), action2.getString(R.string.addon_verification_code_contact_us_content), action2.getResources().getString(R.string.contact_us), new AddOnVerificationActionRunnable(action2, 0));
                break;
        }
    }
}
