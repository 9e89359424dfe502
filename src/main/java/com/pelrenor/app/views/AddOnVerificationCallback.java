/*
 * Reacts to two kinds of input for the add-on verification code screen: a server JSON response
 * through handleRevenue, and LiveData values through onChanged. handleRevenue copies the plan and
 * payment method into the screen, logs them, optionally replaces the registered website list, then
 * calls updateVerifyCodeView. With action 1, onChanged takes a CountryOption, binds up to three
 * products to the week, month and annual options, wires their clicks, preselects one and sets the
 * continue button. Any other action passes the value as an EventHolder to
 * AddOnVerificationCodeNew.handleEvent.
 */
package com.pelrenor.app.views;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.views.custom.PurchaseOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.display.AdUtils;

public final class AddOnVerificationCallback implements ResponseErrorHandler, Observer {

    /**
     * Affects only onChanged. handleRevenue behaves the same for every action value.
     */
    public final int action;

    public final AddOnVerificationCodeNew addOnVerificationCode;

    public AddOnVerificationCallback(AddOnVerificationCodeNew addOnVerificationCode, int action) {
        this.action = action;
        this.addOnVerificationCode = addOnVerificationCode;
    }

    @Override
    public void handleRevenue(JSONObject jSONObject) throws JSONException {
        AnalyticsLogger analyticsLogger = AddOnVerificationCodeNew.analytics;
        AddOnVerificationCodeNew addOnVerificationCode = this.addOnVerificationCode;
        // optString returns empty text for absent keys. Missing fields are therefore stored and
        // logged as empty, for example as VerifyCodePlan:;VerifyCodePaymentMethod: when both are
        // absent.
        addOnVerificationCode.verifyCodePlan = jSONObject.optString("verify_code_plan");
        addOnVerificationCode.paymentMethod = jSONObject.optString("verify_code_payment_method");
        analyticsLogger.logEventWithLabel(
                addOnVerificationCode.getScreen(), AnalyticsEvent.getParametersFromServer,
                (("VerifyCodePlan:" + addOnVerificationCode.verifyCodePlan + ";") + "VerifyCodePaymentMethod:")
                        + addOnVerificationCode.paymentMethod);

        // An absent key also yields empty text, which is not "null", so it goes down the parse
        // path too.
        String string = jSONObject.optString("verify_code_registered_websites");
        // The field must hold either the text "null" or JSON array text. Anything else makes
        // JSONArray throw a JSONException, and updateVerifyCodeView is then never reached.
        if (!string.equals("null")) {
            JSONArray jSONArray = new JSONArray(string);
            // The list is replaced rather than appended to, and when the field is "null" the
            // previous list is kept. For example, ["x","y"] yields a new list of two entries.
            addOnVerificationCode.registeredWebsites = new ArrayList<>();
            for (int i = 0; i < jSONArray.length(); i++) {
                addOnVerificationCode.registeredWebsites.add(jSONArray.optString(i));
            }
        }
        addOnVerificationCode.updateVerifyCodeView();
    }

    @Override
    public void onChanged(Object obj) {
        switch (action) {
            case 1: {
                CountryOption countryOption = (CountryOption) obj;
                AnalyticsLogger analyticsLogger = AddOnVerificationCodeNew.analytics;
                // A null value makes this branch do nothing at all.
                if (countryOption != null) {
                    String str = countryOption.countryName;
                    AddOnVerificationCodeNew addOnVerificationCode = this.addOnVerificationCode;
                    // The label changes only for a non-empty country name, so an empty or null
                    // name keeps the old label.
                    if (str != null && !str.isEmpty()) {
                        addOnVerificationCode.updateCountryLabel(countryOption.countryName);
                    }
                    if (countryOption.suffix != null) {
                        AnalyticsLogger.logLongMessage(
                                "AddOnVerificationCodeNew.observeViewModel: Display data source="
                                        + countryOption.suffix + ", country=" + countryOption.countryCode);
                        analyticsLogger.logEventWithLabel(
                                addOnVerificationCode.getScreen(), AnalyticsEvent.setPurchaseButtons,
                                "data_source_" + countryOption.suffix);
                    }
                    // Products are bound only when there is at least one entry. With none, the
                    // buttons, the loading state and the selection stay as they were, but the
                    // checks after this block still run.
                    if (countryOption.entries != null && !countryOption.entries.isEmpty()) {
                        AddonProduct[] addonProductArr =
                                (AddonProduct[]) countryOption.entries.toArray(new AddonProduct[0]);
                        String str2 = countryOption.suffix;
                        if (str2 == null) {
                            str2 = "unknown";
                        }
                        String str3 = countryOption.selectedProductId;
                        if (addonProductArr != null && addonProductArr.length != 0) {
                            // Buttons are reset first, then products fill the slots by index: 0
                            // goes to week, 1 to month and 2 to annual. Entries past the third are
                            // ignored, so two entries bind only week and month.
                            addOnVerificationCode.resetPurchaseButtons();
                            if (addonProductArr.length > 0) {
                                PurchaseOption view = addOnVerificationCode.weekOption;
                                if (view != null) {
                                    addOnVerificationCode.bindPurchaseOption(view, addonProductArr[0]);
                                }
                            }
                            if (addonProductArr.length > 1) {
                                PurchaseOption view2 = addOnVerificationCode.monthOption;
                                if (view2 != null) {
                                    addOnVerificationCode.bindPurchaseOption(view2, addonProductArr[1]);
                                }
                            }
                            if (addonProductArr.length > 2) {
                                PurchaseOption view3 = addOnVerificationCode.annualOption;
                                if (view3 != null) {
                                    addOnVerificationCode.bindPurchaseOption(view3, addonProductArr[2]);
                                }
                            }
                            String describeProducts = AnalyticsLogger.describeProducts(addOnVerificationCode.productsById);
                            AnalyticsLogger.logLongMessage(
                                    "AddOnVerificationCodeNew.applyAddOnsToButtons source=" + str2 + ", country="
                                            + addOnVerificationCode.country + ", products=" + describeProducts);
                            View view4 = addOnVerificationCode.weekOption;
                            // 8 and 0 are View.GONE and View.VISIBLE, so a missing option view is
                            // logged as not visible.
                            int visibility = view4 != null ? view4.getVisibility() : 8;
                            View view5 = addOnVerificationCode.monthOption;
                            int visibility2 = view5 != null ? view5.getVisibility() : 8;
                            View view6 = addOnVerificationCode.annualOption;
                            int visibility3 = view6 != null ? view6.getVisibility() : 8;
                            // The label takes the form
                            // source|products|week_visible=…|month_visible=…|annual_visible=…|state
                            // summary, with each flag true only for a VISIBLE option.
                            analyticsLogger.logEventWithLabel(
                                    addOnVerificationCode.getScreen(), AnalyticsEvent.setPurchaseButtons,
                                    str2 + "|" + describeProducts.trim() + "|week_visible=" + (visibility == 0)
                                            + "|month_visible=" + (visibility2 == 0) + "|annual_visible="
                                            + (visibility3 == 0) + "|" + addOnVerificationCode.purchaseStateSummary());

                            // Loading is hidden only on this path, where products were bound.
                            addOnVerificationCode.showLoading(false);
                            // One AddOnClickListener with code 1 serves all three options.
                            AddOnClickListener clickListener = new AddOnClickListener(addOnVerificationCode, 1);
                            View view7 = addOnVerificationCode.weekOption;
                            if (view7 != null) {
                                view7.setOnClickListener(clickListener);
                            }
                            View view8 = addOnVerificationCode.monthOption;
                            if (view8 != null) {
                                view8.setOnClickListener(clickListener);
                            }
                            View view9 = addOnVerificationCode.annualOption;
                            if (view9 != null) {
                                view9.setOnClickListener(clickListener);
                            }
                            // The chosen product id is compared against plan product ids. The first visible
                            // option whose plan matches, checked in week, month, annual order, is
                            // preselected. With no match or none chosen, the default option is
                            // selected.
                            if (str3 != null && !str3.isEmpty()) {
                                PurchaseOption view10 = addOnVerificationCode.weekOption;
                                SubscriptionPlan weekPlan;
                                if (view10 != null && (weekPlan = addOnVerificationCode.getPlan(view10)) != null
                                        && str3.equals(weekPlan.productId)
                                        && addOnVerificationCode.weekOption.getVisibility() == 0) {
                                    addOnVerificationCode.selectOption(addOnVerificationCode.weekOption);
                                } else {
                                    PurchaseOption view11 = addOnVerificationCode.monthOption;
                                    SubscriptionPlan monthPlan;
                                    if (view11 != null && (monthPlan = addOnVerificationCode.getPlan(view11)) != null
                                            && str3.equals(monthPlan.productId)
                                            && addOnVerificationCode.monthOption.getVisibility() == 0) {
                                        addOnVerificationCode.selectOption(addOnVerificationCode.monthOption);
                                    } else {
                                        PurchaseOption view12 = addOnVerificationCode.annualOption;
                                        SubscriptionPlan annualPlan;
                                        if (view12 != null && (annualPlan = addOnVerificationCode.getPlan(view12)) != null
                                                && str3.equals(annualPlan.productId)
                                                && addOnVerificationCode.annualOption.getVisibility() == 0) {
                                            addOnVerificationCode.selectOption(addOnVerificationCode.annualOption);
                                        } else {
                                            addOnVerificationCode.selectDefaultOption();
                                        }
                                    }
                                }
                            } else {
                                addOnVerificationCode.selectDefaultOption();
                            }
                            // Runs after any selection, so the continue state matches the option
                            // just chosen.
                            addOnVerificationCode.updateContinueButton();
                        }
                    }
                    if (countryOption.countryDetail != null) {
                        // dataSource is copied from suffix only when countryDetail is set. If
                        // suffix is null at that point, dataSource becomes null.
                        addOnVerificationCode.dataSource = countryOption.suffix;
                    }
                    if (countryOption.prefix != null) {
                        // prefix carries an error text that is only logged here and does not
                        // change the screen.
                        AdUtils.logBuilder(
                                new StringBuilder(
                                        "AddOnVerificationCodeNew.observeViewModel: load products fallback triggered, error="),
                                countryOption.prefix);
                    }
                    View view13 = addOnVerificationCode.continueButton;
                    if (view13 != null) {
                        // Any one of the selected, pinned or hidden flags disables continue.
                        // Otherwise the state is recomputed, which can call updateContinueButton a
                        // second time after product binding.
                        if (countryOption.selected || countryOption.pinned || countryOption.hidden) {
                            view13.setEnabled(false);
                        } else {
                            addOnVerificationCode.updateContinueButton();
                        }
                    }
                }
                break;
            }
            default: {
                // Any action other than 1 casts the value to EventHolder, so a value of another
                // type throws ClassCastException.
                AddOnVerificationCodeNew.handleEvent(this.addOnVerificationCode, (EventHolder) obj);
                break;
            }
        }
    }
}
