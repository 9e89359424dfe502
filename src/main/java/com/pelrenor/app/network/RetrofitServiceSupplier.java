/*
 * Supplies a fresh ApiService on each call, logging a refresh event and rebuilding Retrofit.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;

import java.util.function.Supplier;

public final class RetrofitServiceSupplier implements Supplier<ApiService> {

    @Override public final ApiService get() {
        AnalyticsLogger.getInstance().logEvent(
            AnalyticsComponent.RETROFIT_INSTANCE,
            AnalyticsEvent.refreshRetrofitInstance
        );

        // Clearing the cache forces a new client even when the base URL has not changed.
        RetrofitClient.retrofit = null;
        return RetrofitClient
            .getRetrofit(null)
            .create(ApiService.class);
    }

}
