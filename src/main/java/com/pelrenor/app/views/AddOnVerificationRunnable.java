/*
 * Drives the purchase of a verification-code add-on for one SubscriptionPlan from the
 * AddOnVerificationCode screen. Mode 0 checks UserInfo: without a verification-code number and
 * plan, it offers a website choice, one of whose callbacks re-enters this class in mode 1 to ask
 * for a website name. When both exist, a stripe payment method goes through a confirm dialog that
 * hands off to AddOnVerificationActionRunnable mode 1, and any other payment method sends the
 * request right away. The plan is passed unchanged to every callback created here.
 */
package com.pelrenor.app.views;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.ServerResponseHandler;
import com.pelrenor.app.R;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;

public final class AddOnVerificationRunnable implements Runnable {
    /**
     * 0 starts the purchase flow; any other value shows the website-name input.
     */
    public final int mode;
    public final AddOnVerificationCode code;
    public final SubscriptionPlan plan;

    public AddOnVerificationRunnable(AddOnVerificationCode paramAddOnVerificationCode,
                              SubscriptionPlan paramSubscriptionPlan, int paramMode) {
        mode = paramMode;
        code = paramAddOnVerificationCode;
        plan = paramSubscriptionPlan;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                AnalyticsLogger tracker = AddOnVerificationCode.tracker;
                boolean flag = UserInfo.hasVerificationCodeNumberAndPlan();
                AddOnVerificationCode currentCode = code;
                if (!flag) {
                    AddOnVerificationCode.tracker.logEventWithLabel(currentCode.getScreen(), AnalyticsEvent.buyAddOnVerificationCode, "Add-on not enabled, show alert dialog");
                    AppDialogs.showChooseWebsiteDialog(currentCode, new AddOnVerificationRunnable(currentCode, plan, 1), new ServerResponseHandler(4, currentCode, plan));
                } else {
                    String paymentMethod = currentCode.paymentMethod;
                    // A null paymentMethod falls through to the direct request, like any value
                    // other than "stripe".
                    if (paymentMethod != null && paymentMethod.equals("stripe")) {
                        String addon = currentCode.getString(R.string.confirm_purchase);
                        // The same confirm_purchase string fills the first three text arguments,
                        // the confirm action runs the purchase lookup, and the cancel button is
                        // given null as its action.
                        AppDialogs.showTwoButtonDialog(currentCode, addon, addon, addon, currentCode.getString(R.string.cancel), new AddOnVerificationActionRunnable(currentCode, 1), null);
                    } else {
                        currentCode.sendRequest(currentCode.countryCode, UserInfo.getMainWebsite(), plan);
                    }
                }
                break;
            default:
                tracker = AddOnVerificationCode.tracker;
                AddOnVerificationCode action = code;
                String message = action.getString(R.string.addon_verification_code_enter_website);
                String confirm = action.getResources().getString(R.string.confirm);
                String cancel = action.getResources().getString(R.string.cancel);
                // The entered website name is handled by a MultiPurposeHandler built with mode 11,
                // the screen and the same plan.
                AppDialogs.showInputDialog(action, message, "", action.getResources().getString(R.string.website_name), 1, confirm, cancel, new MultiPurposeHandler(11, action, plan));
                break;
        }
    }
}
