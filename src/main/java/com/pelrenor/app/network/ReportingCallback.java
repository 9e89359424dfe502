/*
 * Successful responses are ignored for every kind. On error, kind 0 does nothing and any other
 * kind reports the exception to AnalyticsLogger.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsLogger;

import org.json.JSONObject;

public final class ReportingCallback implements ResponseErrorHandler {

    public final int kind;

    public ReportingCallback(int i) {
        this.kind = i;
    }

	private final void handleFailure(String str, Exception exc) {
	}

	private final void handleSuccess(JSONObject jSONObject) {
	}

	private final void handleResponse(JSONObject jSONObject) {
	}

	@Override
	public final void handleRevenue(JSONObject response) {
		int i = this.kind;
	}

	@Override
	public final void logError(String str, Exception exc) {
		switch (this.kind) {
			case 0:
				break;
			default:
				AnalyticsLogger.getInstance().reportError(exc);
				break;
		}
	}
}
