/*
 * Sends each request down the OkHttp chain. In test mode it wraps the call in a new
 * HttpLoggingInterceptor at BODY level, whose log tag includes the request URL. Otherwise the
 * request passes through without logging.
 */
package com.pelrenor.app.network;

import app.callbacks.AppConstants;

import channels.ChannelAddParams;

import strings.Strings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Outside test mode the chain proceeds directly, so no per-request logger is built.
        if (!AppConstants.isTestMode) {
            return chain.proceed(chain.request());
        }

        // A new interceptor is created for every request so that each log tag carries that
        // request's URL; BODY level logs headers and bodies.
        final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new ChannelAddParams(
                        Strings.join("ServerSideAPI::HTTP::",
                                chain.request().url().toString(), " | "), 6));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor.intercept(chain);
    }
}
