package com.pelrenor.app.views;

import android.app.Activity;

import app.callbacks.AnalyticsEvent;
import app.callbacks.PhoneNumberUtils;

import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONObject;

/**
 * Dialog buttons of the add-on verification code screen. 1: OK after a successful purchase closes
 * the screen with RESULT_OK. 2: OK of "log in or buy another product" closes the screen. 4: the
 * Stripe payer confirmed the upgrade: the selected plan is requested for the current number and
 * the answer is posted as a Stripe upgrade result (navigation type 11).
 */
public final class AddOnDialogAction implements Runnable, ResponseErrorHandler {
    public final AddOnVerificationCodeNew activity;
    public final int kind;
    /** The product asked for by kind 4, reported with its result. */
    public String productId;

    public AddOnDialogAction(AddOnVerificationCodeNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            case 2:
                activity.finish();
                return;
            default: {
                SubscriptionPlan plan = activity.getProductForOption(activity.selectedOption);
                if (plan == null || plan.productId == null || plan.productId.isEmpty()) {
                    return;
                }
                productId = plan.productId;
                AddOnVerificationCodeNew.logger.logEventWithLabel(activity.getScreen(),
                        AnalyticsEvent.buyAddOnVerificationCodeByStripe, "Upgrade to " + productId);
                activity.verifyCodeNumber = PhoneNumberUtils.normalize(activity.verifyCodeNumber);
                ServerSideApi.getVerifyCodeNumberDetail(activity.verifyCodeNumber, productId, activity, this);
            }
        }
    }

    @Override
    public void handleRevenue(JSONObject data) {
        postResult("success".equals(data.optString("result")));
    }

    @Override
    public void logError(String sdkLabel, Exception error) {
        postResult(false);
    }

    private void postResult(boolean success) {
        AddOnCountryViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            viewModel.postEvent(new ViewEvent(11, null, null, null, null, null, null, null, success, productId));
        }
    }
}
