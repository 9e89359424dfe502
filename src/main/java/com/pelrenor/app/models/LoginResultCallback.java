package com.pelrenor.app.models;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import org.json.JSONObject;

/**
 * Answer of the has-user check made before a login (kind 0): a successful answer goes to the
 * listener's onSuccess; a server error or a failed connection to its onFailure, after the usual
 * reporting.
 */
public final class LoginResultCallback implements ResponseErrorHandler {
    public final JsonResultListener listener;
    public final int kind;

    public LoginResultCallback(JsonResultListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        listener.onSuccess(data);
    }

    @Override
    public void handleErrorCode(Exception throwable, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(throwable, statusCode);
        listener.onFailure(throwable == null ? "error " + statusCode : String.valueOf(throwable.getMessage()));
    }

    @Override
    public void onConnectionError(ServerRequestException e) {
        ResponseErrorHandler.super.onConnectionError(e);
        listener.onFailure(String.valueOf(e.getMessage()));
    }
}
