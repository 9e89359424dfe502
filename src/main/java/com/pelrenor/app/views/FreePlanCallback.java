/*
 * Connects the free-plan signup request to the FreePlan screen through ResponseErrorHandler. A
 * success body is handed to FreePlan.handleRegistrationSuccess. logError runs the interface's
 * default handling and then shows a failure dialog. onFailure2 logs the raw response and body
 * before the default handling.
 */
package com.pelrenor.app.views;

import com.pelrenor.app.R;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;

public final class FreePlanCallback implements ResponseErrorHandler {
    public final FreePlan $context;

    public FreePlanCallback(FreePlan freePlan) {
        this.$context = freePlan;
    }

    @Override
    public final void logError(String response, Exception exception) {
        ResponseErrorHandler.super.logError(response, exception);
        FreePlan freePlan = this.$context;
        // The dialog passes freePlan as its handler, with the action key choose_paid_plan.
        AppDialogs.showActionDialog(freePlan, freePlan.getString(R.string.create_free_account_failed_title), freePlan.getString(R.string.create_free_account_failed_content), freePlan.getString(R.string.dialog_ok), freePlan, "choose_paid_plan");
    }

    @Override
    public final void onFailure2(String response, JSONObject body, Exception exception) {
        // body must be non-null here, because toString is called on it before the default handler
        // runs.
        AnalyticsLogger.logLongMessage("FreePlan.getFreePlan: onFailureOrOtherStatuses response=" + response + " body=" + body.toString());
        ResponseErrorHandler.super.onFailure2(response, body, exception);
    }

    @Override
    public final void handleRevenue(JSONObject jSONObject) throws JSONException {
        FreePlan.handleRegistrationSuccess(jSONObject, this.$context);
    }
}
