/*
 * Turns revenue reported in a server response into a custom_ad_revenue analytics event in USD,
 * tagged with this listener's label.
 */
package com.pelrenor.app.network;

import android.os.Bundle;
import android.util.Log;

import amazon.AmazonIapUtils;
import app.callbacks.AnalyticsLogger;

import org.json.JSONObject;

public final class ServerSideRevenueListener implements ResponseErrorHandler {

    public final String label;

    public ServerSideRevenueListener(String label) {
        this.label = label;
    }

    @Override public final void handleRevenue(JSONObject data) {
        // No payload, or no revenue_value key, means no event.
        if (data == null || !data.has("revenue_value")) {
            return;
        }
        // A value that is not a number becomes 0.0.
        double value = data.optDouble("revenue_value", 0.0);
        Bundle bundle = AmazonIapUtils.bundleOf("screen", "ServerSideAPI");
        bundle.putString("label", label);
        bundle.putString("currency", "USD");
        bundle.putDouble("value", value);
        AnalyticsLogger.getInstance().logCustomEvent(bundle, "custom_ad_revenue");
    }

    @Override public final void onFailure2(String sdkStatus, JSONObject data, Exception e) {
        // Writes the payload to the debug log before the default handling.
        Log.d("asdf", String.valueOf(data));
        ResponseErrorHandler.super.onFailure2(sdkStatus, data, e);
    }

}
