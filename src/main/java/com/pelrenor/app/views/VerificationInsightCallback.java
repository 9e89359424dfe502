/*
 * Receives the server's answer on whether a verification-code number can be used for the selected
 * country, for one of two screens chosen by constructor: variant 0 for AddOnVerificationCode and
 * variant 1 for VerificationUpgradeActivity. On an unsupported answer it shows a notice. When the
 * server's actual country matches the selection, or it forbids a plan change, it buys the product,
 * first opening the identity form if documents are required and not yet submitted. When the
 * country differs, it offers the add-on for the actual country and hands the choice to
 * InsightProceedCallback with the same decision values. A failed request falls back to buying the
 * product.
 */
package com.pelrenor.app.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.display.AdUtils;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import org.json.JSONObject;
import logging.Logger2;

public final class VerificationInsightCallback implements ResponseErrorHandler {
    public final IAPActivity activity;
    public final Dialog progressDialog;
    public final SubscriptionPlan product;
    public final String selectedCountry;
    public final String registerWebsite;
    /**
     * Fixed by the constructor, which also sets the matching activity type; both handlers cast
     * activity according to it.
     */
    public final int variant;

    /**
     * Argument order: the country comes before the plan here, but after it in the variant 1
     * constructor.
     */
    public VerificationInsightCallback(AddOnVerificationCode activity, ProgressDialog progDialog, String selCountry, SubscriptionPlan addonProduct2, String registrationWebsite) {
        this.variant = 0;
        this.activity = activity;
        this.progressDialog = progDialog;
        this.selectedCountry = selCountry;
        this.product = addonProduct2;
        this.registerWebsite = registrationWebsite;
    }

    public VerificationInsightCallback(VerificationUpgradeActivity activity, ProgressDialog progDialog, SubscriptionPlan addonProduct, String selCountry, String registrationWebsite) {
        this.variant = 1;
        this.activity = activity;
        this.progressDialog = progDialog;
        this.product = addonProduct;
        this.selectedCountry = selCountry;
        this.registerWebsite = registrationWebsite;
    }

    @Override
    public final void handleRevenue(JSONObject object) {
        int variant1 = this.variant;
        IAPActivity activity = this.activity;
        Dialog progDialog = this.progressDialog;
        SubscriptionPlan addonProduct = this.product;
        String selCountry = this.selectedCountry;
        String registrationWebsite = this.registerWebsite;

        switch (variant1) {
            case 0:
                {
                    AddOnVerificationCode acv = (AddOnVerificationCode) activity;
                    progDialog.cancel();
                    // optString yields an empty string for a missing key, so a response without
                    // supported is treated as unsupported.
                    if(!object.optString("supported").equals("yes")){
                        AppDialogs.showSimpleDialogNoCallback(acv.getString(R.string.addon_verification_code_not_supported_title), acv, acv.getString(R.string.addon_verification_code_not_supported_content),
                                acv.getString(R.string.confirm));
                    } else {
                        String sc = object.optString("actual_country");
                        String cp = object.optString("change_plan");
                        // The actual country is stored on the screen before any branch runs.
                        acv.pendingCountry = sc;
                        boolean docs = false;
                        docs = object.optString("require_docs").equals("yes");
                        boolean verified = false;
                        verified = UserInfo.isVerifyDocumentSubmitted(sc);
                        // Keeps the user's choice when the server agrees on the country or
                        // change_plan is no; a missing change_plan reads as empty and does not
                        // count as no.
                        if(sc.equals(selCountry) || cp.equals("no")){
                            // Documents block the direct buy only when required and not yet
                            // submitted for that country; for example, require_docs yes with
                            // nothing submitted opens the form.
                            if(!docs || verified){
                                acv.purchase(addonProduct);
                            } else {
                                acv.pendingProduct = addonProduct;
                                Intent vci = new Intent(acv, VerifyCodeNumberForm.class);
                                vci.putExtra("countryCode", sc);
                                // Request code 138 is the same one InsightProceedCallback uses for
                                // this form.
                                acv.startActivityForResult(vci, 138);
                            }

                        } else {
                            progDialog.cancel();
                            // Both countries appear by display name in the insight message.
                            String oldCountry = new Country(selCountry).locale.getDisplayCountry();
                            String actualCountry = new Country(sc).locale.getDisplayCountry();
                            AddonProduct[] addonsForCountry = AddonProduct.getAddonsForCountry(sc);
                            boolean annual = addonProduct != null && addonProduct.isAnnual();
                            // An annual plan maps to index 2 of the actual country's add-ons;
                            // anything else, including a null plan, maps to index 0.
                            AddonProduct addon = annual ? addonsForCountry[2] : addonsForCountry[0];
                            // The proceed callback receives docs as needsDocs and verified as
                            // restricted, so it applies the same rule as above.
                            InsightProceedCallback listener = new InsightProceedCallback(this, docs, verified, product, sc, addon, 0);
                            AppDialogs.showActionDialog(acv, "", acv.getString(R.string.verify_code_number_insight,
                                    oldCountry, registrationWebsite, actualCountry), addon.getPriceTag(),
                                    listener, "ok");
                        }
                    }
                    break;
                }
            default:
                {
                    VerificationUpgradeActivity ac2 = (VerificationUpgradeActivity) activity;
                    progDialog.cancel();
                    // The raw response is logged before any check.
                    AnalyticsLogger.logLongMessage("VerificationUpgradeActivity.getVerifyCodeNumberInsightAndProceed: server raw response=" + object);
                    if (!object.optString("supported").equals("yes")) {
                        AnalyticsLogger.logLongMessage("VerificationUpgradeActivity.getVerifyCodeNumberInsightAndProceed: server supported=no, stop flow");
                        AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                        String g = new StringBuilder().append(ac2.analyticsContext()).append("|path=website_not_supported|product_id=").toString();
                        Object object2 = addonProduct != null ? addonProduct.productId : null;

                        if (object2 == null) {
                            object2 = "";
                        }
                        ac2.logUpgradeAction("insight", g + object2);
                        AppDialogs.showSimpleDialogNoCallback(ac2.getString(R.string.addon_verification_code_not_supported_title), ac2, ac2.getString(R.string.addon_verification_code_not_supported_content), ac2.getString(R.string.confirm));
                    } else {
                        String pc = object.optString("actual_country");
                        String cp = object.optString("change_plan");
                        // Variant 1 keeps the actual country in promoPlanId.
                        ac2.promoPlanId = pc;
                        AnalyticsLogger.logLongMessage("VerificationUpgradeActivity.getVerifyCodeNumberInsightAndProceed: server values selectedCountry=" + selCountry + ", actualCountry=" + pc + ", changePlan=" + cp + ", registerWebsite=" + registrationWebsite);
                        String g = "VerificationUpgradeActivity.getVerifyCodeNumberInsightAndProceed: local memory set lastPurchaseCountryCode=" + ac2.promoPlanId;
                        AnalyticsLogger.logLongMessage(g);
                        boolean test = false;
                        // Here test holds whether documents are required, and docs whether they
                        // were already submitted.
                        test = object.optString("require_docs").equals("yes");
                        boolean docs = false;
                        docs = UserInfo.isVerifyDocumentSubmitted(pc);
                        // The same country rule as variant 0; the logged reason names which
                        // condition passed, testing the country first.
                        if (pc.equals(selCountry) || cp.equals("no")) {
                            String qmy = "VerificationUpgradeActivity.getVerifyCodeNumberInsightAndProceed: decision=USE_LOCAL_SELECTION, reason=";
                            g = pc.equals(selCountry) ? "actualCountry == selectedCountry" : "changePlan == no";
                            g = qmy.concat(g);
                            AnalyticsLogger.logLongMessage(g);
                            if (!test || docs) {
                                String cb = new StringBuilder().append(ac2.analyticsContext()).append("|path=direct_buy|product_id=").toString();
                                Object object3 = addonProduct != null ? addonProduct.productId : null;
                                g = cb + (object3 == null ? "" : object3);
                                ac2.logUpgradeAction("insight", g);
                                // The direct buy uses startPlanPurchase, the form path stores the
                                // plan as pending, and the switched-country path buys the add-on
                                // through startAddonPurchase in InsightProceedCallback.
                                VerificationUpgradeActivity.startPlanPurchase(ac2, addonProduct);
                            } else {
                                ac2.pendingProduct = addonProduct;
                                StringBuilder ce = new StringBuilder().append(ac2.analyticsContext()).append("|path=identity_form|product_id=");
                                g = addonProduct != null ? addonProduct.productId : null;
                                ac2.logUpgradeAction("insight", Logger2.concat(g != null ? g : "", "|country=", ce, pc));
                                Intent vci = new Intent(ac2, VerifyCodeNumberForm.class);
                                vci.putExtra("countryCode", pc);
                                ac2.startActivityForResult(vci, 138);
                            }
                        } else {
                            Object cdm = new Country(selCountry).locale.getDisplayCountry();
                            Object qqq = new Country(pc).locale.getDisplayCountry();
                            AddonProduct[] addonsForCountry = AddonProduct.getAddonsForCountry(pc);
                            boolean annual = addonProduct != null && addonProduct.isAnnual();
                            // The same add-on choice as variant 0; the log prints null when that
                            // slot holds null.
                            AddonProduct addon = annual ? addonsForCountry[2] : addonsForCountry[0];
                            AdUtils.logBuilder(new StringBuilder("VerificationUpgradeActivity.getVerifyCodeNumberInsightAndProceed: decision=USE_SERVER_VALUE, switch country ").append(selCountry).append(" -> ").append(pc).append(", product="), addon == null ? "null" : addon.productId);
                            // test and docs go in as needsDocs and restricted.
                            InsightProceedCallback listener = new InsightProceedCallback(this, test, docs, product, pc, addon, 1);
                            AppDialogs.showActionDialog(ac2, "", ac2.getString(R.string.verify_code_number_insight,
                                    cdm, registrationWebsite, qqq), addon.getPriceTag(),
                                    listener, "ok");
                        }
                    }
                }
        }
    }

    /**
     * Fallback when the insight request fails: no dialog is shown and the product is bought
     * directly, in variant 0 through purchase and in variant 1 through startPurchase after the raw
     * response text is logged.
     */
    @Override
    public final void logError(String taskJson, Exception error) {
        int variant1 = this.variant;
        IAPActivity activity = this.activity;
        SubscriptionPlan addonProduct = this.product;
        switch (variant1) {
            case 0:
                ((AddOnVerificationCode) activity).purchase(addonProduct);
                AnalyticsLogger.getInstance().logTriple("AddOnVerificationCode", "getVerifyCodeNumberInsightAndProceed", "getInsightFailed");
                break;
            default:
                VerificationUpgradeActivity veri = (VerificationUpgradeActivity) activity;
                AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                // A null response text is logged as empty.
                String g = new StringBuilder().append(veri.analyticsContext()).append("|path=api_fallback_buy|response=").append(taskJson != null ? taskJson : "").append("|product_id=").toString();
                Object object = addonProduct != null ? addonProduct.productId : null;
                veri.logUpgradeAction("insight", g + (object != null ? object : ""));
                VerificationUpgradeActivity.startPurchase(veri, addonProduct);
                break;
        }
    }
}
