package com.pelrenor.app.views;

import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;

import org.json.JSONObject;

/**
 * Steps of the email sign-up screen for one address. Kind 0 (a dialog button) keeps the typed
 * address and goes on with it. Kind 1 (the session-refresh answer) starts the account check, which
 * the screen answers in onSuccess.
 */
public final class EmailCorrectionListener implements Runnable, ResponseErrorHandler {
    public final EnterEmailSignUp activity;
    public final String email;
    public final int kind;

    public EmailCorrectionListener(EnterEmailSignUp activity, String email, int kind) {
        this.activity = activity;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.requestVerifyCode(email);
    }

    @Override
    public void handleRevenue(JSONObject response) {
        ServerSideApi.hasUser(activity, activity, email);
    }
}
