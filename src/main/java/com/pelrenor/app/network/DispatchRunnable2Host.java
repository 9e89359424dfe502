package com.pelrenor.app.network;

import app.location.LocationInfo;

import org.json.JSONObject;

/**
 * A response handler that takes a request's JSON answer in onSuccess2, and the location answer of
 * a location lookup in onLocationInfo.
 */
public interface DispatchRunnable2Host extends ResponseErrorHandler {
    void onSuccess2(JSONObject object);

    void onLocationInfo(LocationInfo info);

    @Override
    default void handleRevenue(JSONObject data) {
        onSuccess2(data);
    }
}
