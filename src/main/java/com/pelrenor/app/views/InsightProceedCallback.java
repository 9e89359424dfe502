/*
 * Carries out the choice made in the country-switch dialog raised by VerificationInsightCallback,
 * which builds it with its own decision values. The owner must be a VerificationInsightCallback
 * whose activity matches kind: AddOnVerificationCode for kind 0, VerificationUpgradeActivity
 * otherwise. Both kinds buy the offered add-on directly unless documents are needed and restricted
 * is false. In that case they store the original plan as pending and open VerifyCodeNumberForm for
 * the new country with request code 138.
 */
package com.pelrenor.app.views;

import android.content.Intent;

import app.callbacks.AnalyticsLogger;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ResponseErrorHandler;
import logging.Logger2;
import events.EventListener2;

public final class InsightProceedCallback implements EventListener2 {
    public final ResponseErrorHandler owner;
    public final boolean needsDocs;
    public final boolean restricted;
    /**
     * product is the plan first chosen, kept as the pending purchase when the form is needed;
     * option is the add-on for the switched country, bought when it is not.
     */
    public final SubscriptionPlan product;
    public final String countryCode;
    public final AddonProduct option;
    public final int kind;

    public InsightProceedCallback(ResponseErrorHandler o, boolean nd, boolean r, SubscriptionPlan p, String cc, AddonProduct op, int kind1) {
        this.kind = kind1;
        this.owner = o;
        this.needsDocs = nd;
        this.restricted = r;
        this.product = p;
        this.countryCode = cc;
        this.option = op;
    }

    @Override
    public final void proceed(String result) {
        int kind1 = this.kind;
        AddonProduct pn = this.option;
        String cc = this.countryCode;
        SubscriptionPlan np = this.product;
        boolean r = this.restricted;
        boolean nd = this.needsDocs;
        VerificationInsightCallback owner = (VerificationInsightCallback) this.owner;
        switch (kind1) {
            case 0:
                {
                    AddOnVerificationCode activity = (AddOnVerificationCode) owner.activity;
                    if (!nd || r) {
                        activity.purchase(pn);
                    } else {
                        activity.pendingProduct = np;
                        Intent vci = new Intent(activity, VerifyCodeNumberForm.class);
                        vci.putExtra("countryCode", cc);
                        activity.startActivityForResult(vci, 138);
                    }
                    break;
                }
            default:
                {
                    String pid = pn.productId;
                    VerificationUpgradeActivity activity = (VerificationUpgradeActivity) owner.activity;
                    // The same rule as kind 0, written the other way round: the form opens only
                    // when documents are needed and restricted is false.
                    if (nd && !r) {
                        activity.pendingProduct = np;
                        StringBuilder pp = new StringBuilder().append(activity.analyticsContext()).append("|path=identity_form_after_country_switch|product_id=");
                        // A missing plan or product id is logged as an empty string.
                        String string = np != null ? np.productId : null;
                        if (string == null) {
                            string = "";
                        }
                        activity.logUpgradeAction("insight", Logger2.concat(string, "|country=", pp, cc));
                        Intent bl = new Intent(activity, VerifyCodeNumberForm.class);
                        bl.putExtra("countryCode", cc);
                        activity.startActivityForResult(bl, 138);
                    } else {
                        // Logged before the purchase starts, together with an upgrade action that
                        // records the path and the product id.
                        String string3 = "VerificationUpgradeActivity.getVerifyCodeNumberInsightAndProceed: confirmed USE_SERVER_VALUE, buying product=" + pid;
                        AnalyticsLogger.logLongMessage(string3);
                        AnalyticsLogger logger = VerificationUpgradeActivity.analytics;
                        String string2 = new StringBuilder().append(activity.analyticsContext()).append("|path=country_switch_buy|product_id=").append(pid == null ? "" : pid).toString();
                        activity.logUpgradeAction("insight", string2);
                        VerificationUpgradeActivity.startAddonPurchase(activity, pn);
                    }
                    break;
                }
        }
    }
}
