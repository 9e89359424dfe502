package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import app.callbacks.AppDialogs;

import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Answers for the email sign-in screen (kind 1). An account-check answer ("has_user") routes the
 * user: "yes" to the password page, "no" to email sign-up, anything else shows the invalid-email
 * message. Any other answer (the device registration) starts the account check for the address.
 */
public final class SignInListener implements ResponseErrorHandler {
    public final EnterEmailSignIn activity;
    public final int kind;

    public SignInListener(EnterEmailSignIn activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject response) {
        String email = ((EditText) activity.findViewById(R.id.phone_editText)).getText().toString().trim();
        if (!response.has("has_user")) {
            new Handler(Looper.getMainLooper()).post(new app.dispatch4.TaskRunnable(6, activity, email));
            return;
        }
        switch (response.optString("has_user")) {
            case "yes": {
                Intent intent = new Intent(activity, EnterPasswordSignIn.class);
                intent.putExtra("mobileNumber", new MobileNumber(email));
                activity.startActivity(intent);
                return;
            }
            case "no": {
                activity.startActivity(new Intent(activity, EnterEmailSignUp.class));
                return;
            }
            default:
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.email_address_invalid), activity, null,
                        activity.getString(R.string.ok));
        }
    }
}
