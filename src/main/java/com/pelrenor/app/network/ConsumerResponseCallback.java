/*
 * Adapts the ResponseErrorHandler callbacks to a single Consumer. The Consumer is given
 * Boolean.TRUE when a response arrives through handleRevenue and Boolean.FALSE on each of the four
 * failure paths. Before a FALSE, a debug event under the server-side API component is logged,
 * labelled with the event name and a reason.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.logging.Logger2;

import java.util.function.Consumer;

import org.json.JSONObject;

public final class ConsumerResponseCallback implements ResponseErrorHandler {
    /**
     * Raw Consumer; each handler call passes it exactly one Boolean.
     */
    public final Consumer callback;
    public final String eventName;

    public ConsumerResponseCallback(Consumer callback, String eventName) {
        this.callback = callback;
        this.eventName = eventName;
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void handleErrorCode(Exception exc, int i) {
        // With eventName "sync" the label reads "sync_failed|result=response"; the numeric code is
        // not included.
        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.debugLog, this.eventName.concat("_failed|result=response"));
        this.callback.accept(Boolean.FALSE);
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void handleRevenue(JSONObject response) {
        this.callback.accept(Boolean.TRUE);
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void logError(String result, Exception exc) {
        // Here the reason is built from the result string passed in, rather than a fixed word.
        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.debugLog, Logger2.concatWithBuilder(this.eventName, "_failed|result=", new StringBuilder(), result));
        this.callback.accept(Boolean.FALSE);
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void onFailure2(String result, JSONObject response, Exception exc) {
        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.debugLog, Logger2.concatWithBuilder(this.eventName, "_failed|result=", new StringBuilder(), result));
        this.callback.accept(Boolean.FALSE);
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void onConnectionError(ServerRequestException serverRequestException) {
        // Connection failures use the fixed reason "callback".
        ServerSideApi.analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.debugLog, this.eventName.concat("_failed|result=callback"));
        this.callback.accept(Boolean.FALSE);
    }
}
