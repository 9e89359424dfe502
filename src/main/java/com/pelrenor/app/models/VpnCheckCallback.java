/*
 * Handles a server response carrying an ip_location string: it stores the value as the user's
 * address country and sends a local broadcast saying whether it marks a VPN. Only instances with a
 * nonzero type act; type 0 ignores the response.
 */
package com.pelrenor.app.models;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONObject;

public final class VpnCheckCallback implements ResponseErrorHandler {

    public final int type;

    public VpnCheckCallback(int type) {
        this.type = type;
    }

    @Override
    public void handleRevenue(JSONObject response) {
        switch (type) {
            case 0:
                break;
            default:
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                // A null response, or one without ip_location, still sends ACTION_VPN_RESOLVED, so
                // listeners get one of the two actions on this path too.
                if (response == null || !response.has("ip_location")) {
                    ServerSideApi.analytics.logEventWithLabel(component, AnalyticsEvent.serverResponse, "address_country:(missing_ip_location)");
                    LocalBroadcastManager.getInstance(AppContextHolder.Companion.getAppContext()).sendBroadcast(new Intent("ACTION_VPN_RESOLVED"));
                    return;
                }
                // An empty value is logged and not stored, which leaves any earlier address
                // country in place, and it then counts as resolved because it cannot contain
                // "VPN".
                String country = response.optString("ip_location", "");
                if (!country.isEmpty()) {
                    UserInfo.setAddressCountry(country);
                }
                else {
                    ServerSideApi.analytics.logEventWithLabel(component, AnalyticsEvent.serverResponse, "address_country:(empty)");
                }
                // A case-sensitive substring test: a value containing "VPN" anywhere has already
                // been stored as the country and now sends ACTION_VPN_DETECTED.
                if (country.contains("VPN")) {
                    LocalBroadcastManager.getInstance(AppContextHolder.Companion.getAppContext()).sendBroadcast(new Intent("ACTION_VPN_DETECTED"));
                }
                else {
                    LocalBroadcastManager.getInstance(AppContextHolder.Companion.getAppContext()).sendBroadcast(new Intent("ACTION_VPN_RESOLVED"));
                }
                break;
        }
    }

    private void parseResponse(JSONObject response) {
    }
}
