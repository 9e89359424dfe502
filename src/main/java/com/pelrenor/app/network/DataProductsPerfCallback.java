/*
 * Decorates a ServerFetchCallback with timing logs for a data-products request. Each success,
 * failure or connection error logs the milliseconds since startTimeMillis together with the
 * coverage type and offset, then hands the outcome to the delegate.
 */
package com.pelrenor.app.network;

import android.os.SystemClock;

import app.cache2.ServerFetchCallback;
import app.callbacks.AnalyticsLogger;

import org.json.JSONObject;

public final class DataProductsPerfCallback implements ResponseErrorHandler {
    /**
     * Must come from SystemClock.elapsedRealtime, since each handler subtracts it from that clock;
     * another time base would make the logged durations meaningless.
     */
    public final long startTimeMillis;
    public final String coverageType;
    public final int offset;
    public final ServerFetchCallback delegate;

    public DataProductsPerfCallback(long startTimeMillis, String coverageType, int offset, ServerFetchCallback delegate) {
        this.startTimeMillis = startTimeMillis;
        this.coverageType = coverageType;
        this.offset = offset;
        this.delegate = delegate;
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void handleRevenue(JSONObject response) {
        Object[] args = new Object[3];
        // Started at 10000 and succeeding at 10350, this logs http_enqueue_to_success_ms=350.
        args[0] = Long.valueOf(SystemClock.elapsedRealtime() - this.startTimeMillis);
        args[1] = this.coverageType;
        args[2] = Integer.valueOf(this.offset);
        AnalyticsLogger.logLongMessage(String.format("getDataProducts_perf - http_enqueue_to_success_ms=%d, coverageType=%s, offset=%d", args));
        this.delegate.handleRevenue(response);
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void logError(String error, Exception exc) {
        Object[] args = new Object[4];
        args[0] = Long.valueOf(SystemClock.elapsedRealtime() - this.startTimeMillis);
        args[1] = this.coverageType;
        args[2] = Integer.valueOf(this.offset);
        args[3] = error;
        AnalyticsLogger.logLongMessage(String.format("getDataProducts_perf - http_enqueue_to_failure_ms=%d, coverageType=%s, offset=%d, err=%s", args));
        // The error text is forwarded unchanged after it has been logged.
        this.delegate.logError(error, exc);
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public final void onConnectionError(ServerRequestException serverRequestException) {
        Object[] args = new Object[3];
        args[0] = Long.valueOf(SystemClock.elapsedRealtime() - this.startTimeMillis);
        args[1] = this.coverageType;
        args[2] = Integer.valueOf(this.offset);
        AnalyticsLogger.logLongMessage(String.format("getDataProducts_perf - http_enqueue_to_callback_failure_ms=%d, coverageType=%s, offset=%d", args));
        // Connection errors reach the delegate as logError with a null error string and the
        // exception, so the delegate has to accept a null first argument.
        this.delegate.logError(null, serverRequestException);
    }
}
