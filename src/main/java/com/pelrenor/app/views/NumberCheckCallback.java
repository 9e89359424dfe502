package com.pelrenor.app.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * The session was refreshed for a sign-in screen: the account check for the entered value runs
 * next. Kind 5 is the email sign-in screen, 6 the number sign-in screen.
 */
public final class NumberCheckCallback implements ResponseErrorHandler {
    public final int kind;
    public final Activity activity;
    public final String value;

    public NumberCheckCallback(int kind, Activity activity, String value) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void handleRevenue(JSONObject response) {
        int opcode = kind == 5 ? 6 : 8;
        new Handler(Looper.getMainLooper()).post(new app.dispatch4.TaskRunnable(opcode, activity, value));
    }
}
