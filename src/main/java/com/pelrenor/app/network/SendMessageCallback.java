package com.pelrenor.app.network;

import org.json.JSONObject;

/** Hears how a text send ended. A rejected send hears onRejected and then onError. */
public interface SendMessageCallback {
    void onSuccess(JSONObject response);

    void onRejected(String result, JSONObject response, Exception error);

    void onError(String result, Exception error);
}
