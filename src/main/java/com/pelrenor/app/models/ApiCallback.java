package com.pelrenor.app.models;

import app.callbacks.AnalyticsLogger;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes a server answer on to delegate. Failures are logged first with the call name and its
 * request parameters, so a failed call can be told apart from others of the same endpoint.
 * kind 1 also logs each success.
 */
public final class ApiCallback implements ResponseErrorHandler {
    public final String name;
    public final int kind;
    public final String params;
    public final ResponseErrorHandler delegate;

    public ApiCallback(String name, int kind, String params, ResponseErrorHandler delegate) {
        this.name = name;
        this.kind = kind;
        this.params = params;
        this.delegate = delegate;
    }

    @Override
    public void handleRevenue(JSONObject data) throws JSONException {
        if (kind == 1) {
            AnalyticsLogger.logLongMessage(name + " - success, " + params);
        }
        delegate.handleRevenue(data);
    }

    @Override
    public void handleErrorCode(Exception throwable, int statusCode) {
        AnalyticsLogger.logLongMessage(name + " - error_code=" + statusCode + ", " + params);
        delegate.handleErrorCode(throwable, statusCode);
    }

    @Override
    public void logError(String sdkLabel, Exception logMessage) {
        AnalyticsLogger.logLongMessage(name + " - error, " + params);
        delegate.logError(sdkLabel, logMessage);
    }

    @Override
    public void onFailure2(String tag, JSONObject json, Exception logMessage) {
        delegate.onFailure2(tag, json, logMessage);
    }

    @Override
    public void onInvalidRefreshToken(ServerRequestException e) {
        delegate.onInvalidRefreshToken(e);
    }

    @Override
    public void onConnectionError(ServerRequestException e) {
        AnalyticsLogger.logLongMessage(name + " - connection_error, " + params);
        delegate.onConnectionError(e);
    }
}
