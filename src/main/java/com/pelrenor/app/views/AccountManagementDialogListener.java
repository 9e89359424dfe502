/*
 * Turns a tap in an account-management choice dialog into a purchase, an add-on request or a
 * subscription cancellation. The tapped label is logged first. It is then compared with the option
 * strings captured at construction, in a fixed order, and the first equal one decides the action.
 * A label equal to none of them cancels the subscription with reason "cost_related".
 */
package com.pelrenor.app.views;

import android.content.DialogInterface;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.CreditProduct;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

public final class AccountManagementDialogListener implements DialogInterface.OnClickListener {
    public final CharSequence[] options;
    public final String mmsOption;
    public final String internationalOption;
    public final String planOption;
    public final String verifyCodeOption;
    public final PhoneNumberProduct accountTarget;
    public final String firstOption;
    public final AccountManagement owner;
    public final AccountManagement accountManagement;

    /**
     * men becomes accountManagement, the context and callback for every purchase and server call.
     * manager becomes owner, which only receives the cancellation result.
     */
    public AccountManagementDialogListener(final AccountManagement men, final CharSequence[] optItem, final String arg,
            final PhoneNumberProduct target, final String mms, final String foreign, final String plan, final String code,
            final AccountManagement manager) {
        accountManagement = men;
        options = optItem;
        firstOption = arg;
        accountTarget = target;
        mmsOption = mms;
        internationalOption = foreign;
        planOption = plan;
        verifyCodeOption = code;
        owner = manager;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int index) {
        // The cast requires each dialog item to be a String, and index must lie inside options.
        // The label is logged before any action is taken.
        AnalyticsLogger.getInstance().logEventWithLabel(accountManagement.getScreen(), AnalyticsEvent.closeAccount,
                (String) options[index]);
        // Comparison is by equals, so an option field left null never matches, and the label it
        // was meant for reaches the cancellation branch.
        if (options[index].equals(firstOption)) {
            accountManagement.purchaseProduct(accountTarget);
        } else if (options[index].equals(mmsOption)) {
            // When the MMS add-on flag is already set, the monthly promotion is bought; otherwise
            // the server is asked to enable "mms". The verify-code option below follows the same
            // rule.
            if (UserInfo.instance.isAddonMmsEnabled()) {
                accountManagement.purchaseProduct(AddonProduct.ENABLE_MMS_MONTH_PROMOTION);
            } else {
                ServerSideApi.enableAddonFeature(accountManagement, "mms", accountManagement);
            }
        } else if (options[index].equals(internationalOption)) {
            ServerSideApi.enableAddonFeature(accountManagement, "international_call", accountManagement);
        } else if (options[index].equals(planOption)) {
            // The plan option always buys the first entry of CREDIT_LEVELS, so that array must not
            // be empty.
            accountManagement.purchaseProduct(CreditProduct.CREDIT_LEVELS[0]);
        } else if (options[index].equals(verifyCodeOption)) {
            if (UserInfo.instance.isAddonVerifyCodeEnabled()) {
                accountManagement.purchaseProduct(AddonProduct.VERIFY_CODE_MONTH_PROMOTION);
            } else {
                ServerSideApi.enableAddonFeature(accountManagement, "verify_code", accountManagement);
            }
        } else {
            ServerSideApi.cancelSubscription(accountManagement, "cost_related", owner);
        }
    }

}
