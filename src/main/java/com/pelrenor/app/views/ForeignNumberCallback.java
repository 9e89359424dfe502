/*
 * Handles server replies for three number-application forms, picked by mode: 0 for a
 * foreign-number application, 1 for an import-number application, and any other value for a
 * verify-code-number application. On success it records the outcome in analytics, UserInfo and
 * preferences, then shows a next-step dialog whose FormDialogAction mode (1, 2 or 3) decides what
 * happens once the user confirms. An "invalid_address" status in mode 0 and the default mode
 * instead moves the form's pager to the address page so the user can correct it. Failures in every
 * mode end in the same failure dialog.
 */
package com.pelrenor.app.views;

import android.app.Activity;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import logging.Logger2;
import com.pelrenor.app.R;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.views.form.FormActivity;
import com.pelrenor.app.views.form.InternationalAddressSubform;
import com.pelrenor.app.views.form.Subform;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class ForeignNumberCallback implements ResponseErrorHandler {
    /**
     * 0, 1, or any other value; the same mode selects the branch in both handleRevenue and
     * logError.
     */
    public final int mode;
    /**
     * Serves as the dialog context and, for address errors, is checked against the concrete form
     * class.
     */
    public final Activity activity;

    public ForeignNumberCallback(Activity paramActivity, int paramMode) {
        mode = paramMode;
        activity = paramActivity;
    }

    @Override
    public void handleRevenue(JSONObject paramJSONObject) {
        switch (mode) {
            case 0:
                // optString gives an empty string for a missing status, so a reply without one
                // takes the success branch below.
                String status = paramJSONObject.optString("status");
                // The raw status is logged before it is checked, so every reply leaves an
                // analytics event, even one with an empty status.
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.applyForeignNumber, status);
                if (status.equals("invalid_address")) {
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.FOREIGN_NUMBER_FORM, AnalyticsEvent.getApplyForeignNumberAction, "invalid_address");
                    // The user value is set while the address is invalid and cleared to null on
                    // any other status, so it reflects the latest reply.
                    Logger2.putUserValue(UserInfo.instance, "invalid_address", status);
                    AnalyticsLogger tracker = ForeignNumberForm.tracker;
                    //show form, and let user correct invalid address
                    if (activity instanceof ForeignNumberForm) {
                        FormActivity form = (ForeignNumberForm) activity;
                        // Each page that is an InternationalAddressSubform moves the pager, so
                        // with address pages at indexes 1 and 3 the pager ends on 3.
                        for (int i = 0; i < form.mPages.size(); i++) {
                            List<Subform> pages = form.mPages;
                            if (pages != null && pages.get(i) instanceof InternationalAddressSubform) {
                                FormActivity.mViewPager.setCurrentItem(i);
                            }
                        }
                        // Inside the form the dialog has no callback, so the user stays on the
                        // address page.
                        AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.address_is_invalid_title), activity, null, activity.getString(R.string.okay_got_it));
                    } else {
                        AnalyticsLogger.getInstance().logTriple("ForeignNumberForm", "invalidAddress",
                                "Activity is not ForeignNumberForm, start activity");
                        // Outside the form, the dialog's FormDialogAction in mode 0 takes over
                        // once the user confirms.
                        AppDialogs.showMessageDialog(activity, activity.getString(R.string.address_is_invalid_title), null, activity.getString(R.string.okay_got_it), new FormDialogAction(activity, 0));
                    }
                } else {
                    Logger2.putUserValue(UserInfo.instance, "invalid_address", null);
                    // Upper-casing with Locale.ROOT keeps the conversion independent of the device
                    // language; the int returned is saved as the FOREIGN application status.
                    int result = com.google.android.gms.internal.ads.a_2.E(status.toUpperCase(Locale.ROOT));
                    UserInfo.setApplicationStatus(NumberType.FOREIGN, result);
                    AnalyticsLogger tracker = ForeignNumberForm.tracker;
                    String title = activity.getString(R.string.foreign_number_form_next_step_title);
                    String message = activity.getString(R.string.foreign_number_form_next_step_message);
                    String okay = activity.getString(R.string.okay_got_it);
                    AppDialogs.showConfirmDialog(2, activity, new FormDialogAction(activity, 1), title, message, okay, false);
                    // After a status other than invalid_address, the stored document paths and
                    // names are set to null under the keys "FOREIGN.document_paths" and
                    // "FOREIGN.document_names".
                    AppleAuthManager.getPrefsInstance().putObject(null, "FOREIGN".concat(".").concat("document_paths"));
                    AppleAuthManager.getPrefsInstance().putObject(null, "FOREIGN".concat(".").concat("document_names"));
                }
                break;
            case 1:
                // The import branch reads nothing from the reply and writes a fixed status of 2
                // before showing its dialog.
                UserInfo.setApplicationStatus(NumberType.IMPORT, 2);
                FormDialogAction action = new FormDialogAction(activity, 2);
                AppDialogs.showAlertDialog(activity, activity.getString(R.string.import_number_form_next_step_title),
                        activity.getString(R.string.import_number_form_next_step_message),
                        activity.getString(R.string.okay_got_it), action);
                break;
            default:
                // Parses and logs the status like mode 0, but keeps no invalid_address user value
                // and writes no application status.
                status = paramJSONObject.optString("status");
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.applyForeignNumber, status);
                if (status.equals("invalid_address")) {
                    int requestCode = VerifyCodeNumberForm.REQUEST_CODE;
                    // If the activity is not a VerifyCodeNumberForm, an invalid address ends here
                    // with only the analytics event logged.
                    if (activity instanceof VerifyCodeNumberForm) {
                        FormActivity form = (VerifyCodeNumberForm) activity;
                        for (int i = 0; i < form.mPages.size(); i++) {
                            if (form.mPages.get(i) instanceof InternationalAddressSubform) {
                                FormActivity.mViewPager.setCurrentItem(i);
                            }
                        }
                        AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.address_is_invalid_title), activity, null, activity.getString(R.string.okay_got_it));
                    }
                } else {
                    int requestCode = VerifyCodeNumberForm.REQUEST_CODE;
                    // The submitted flag is stored per country: countryCode "GB" gives the key
                    // "verify_code_number_document_submitted_GB", and a null or empty extra skips
                    // the flag.
                    String countryCode = activity.getIntent().getStringExtra("countryCode");
                    if (countryCode != null && !countryCode.isEmpty()) {
                        AppleAuthManager.getPrefsInstance().put("verify_code_number_document_submitted_".concat(countryCode), Boolean.TRUE);
                    }
                    String title = activity.getString(R.string.verify_code_number_form_next_step_title);
                    String message = activity.getString(R.string.verify_code_number_form_next_step_message);
                    String okay = activity.getString(R.string.okay_got_it);
                    AppDialogs.showConfirmDialog(2, activity, new FormDialogAction(activity, 3), title, message, okay, false);
                    // As in mode 0, the cached document lists are cleared, here under the
                    // VERIFY_CODE prefix.
                    AppleAuthManager.getPrefsInstance().putObject(null, "VERIFY_CODE".concat(".").concat("document_paths"));
                    AppleAuthManager.getPrefsInstance().putObject(null, "VERIFY_CODE".concat(".").concat("document_names"));
                }
                break;
        }
    }

    /**
     * Failure handling per mode. Every mode logs the failure and shows the failure dialog.
     */
    @Override
    public void logError(String paramString, Exception paramException) {
        // Mode 0 logs an extra event against the form component, the default mode logs only the
        // server-side event, and mode 1 logs no analytics event of its own before the shared
        // ResponseErrorHandler logging.
        switch (mode) {
            case 0:
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.FOREIGN_NUMBER_FORM, AnalyticsEvent.getApplyForeignNumberAction, "Server returns 'failed'");
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.applyForeignNumber, "failed");
                ResponseErrorHandler.super.logError(paramString, paramException);
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.foreign_number_form_failure_title), activity, null, activity.getString(R.string.okay_got_it));
                break;
            case 1:
                ResponseErrorHandler.super.logError(paramString, paramException);
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.foreign_number_form_failure_title), activity, null, activity.getString(R.string.okay_got_it));
                break;
            default:
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.applyForeignNumber, "failed");
                ResponseErrorHandler.super.logError(paramString, paramException);
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.foreign_number_form_failure_title), activity, null, activity.getString(R.string.okay_got_it));
                break;
        }
    }
}
