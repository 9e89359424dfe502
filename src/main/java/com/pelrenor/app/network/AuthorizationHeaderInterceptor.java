/*
 * Adds an authorization header to outgoing OkHttp requests whose header is absent or empty, taking
 * the value from ContactUtils.getAuthorizationToken. Requests to the two JWT token endpoints pass
 * through unchanged, and an empty token leaves the request as it was.
 */
package com.pelrenor.app.network;

import app.callbacks.ContactUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthorizationHeaderInterceptor implements Interceptor {
    @Override public final Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        String p = req.url().encodedPath();
        if (p.endsWith("/secondline/user/get_jwt_token/") || p.endsWith("/secondline/user/refresh_jwt_token/")) {
            return chain.proceed(req);
        }
        if (req.header("authorization") == null || req.header("authorization").isEmpty()) {
            String token = ContactUtils.getAuthorizationToken();
            if (!token.isEmpty()) {
                req = req.newBuilder()
                        .header("authorization", token)
                        .build();
            }
        }
        return chain.proceed(req);
    }
}
