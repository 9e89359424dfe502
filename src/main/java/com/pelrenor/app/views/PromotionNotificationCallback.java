package com.pelrenor.app.views;

import app.callbacks.AnalyticsEvent;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Answer to the promotion notification request sent when the add-on verification code screen is
 * left without buying: logs success or failure; success also marks the request as done.
 */
public final class PromotionNotificationCallback implements ResponseErrorHandler {
    public final AddOnVerificationCodeNew activity;
    public final int kind;

    public PromotionNotificationCallback(AddOnVerificationCodeNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        AddOnVerificationCodeNew.logger.logEvent(activity.getScreen(), AnalyticsEvent.requestPromotionNotificationSuccess);
        AddOnVerificationCodeNew.promotionNotificationRequested = true;
    }

    @Override
    public void logError(String sdkLabel, Exception error) {
        AddOnVerificationCodeNew.logger.logEvent(activity.getScreen(), AnalyticsEvent.requestPromotionNotificationFailed);
    }
}
