/*
 * Retries an OkHttp request once after a 401 by refreshing the JWT through JwtTokenManager, and
 * builds redacted request descriptions for logs. intercept lets the token endpoints through
 * unchanged and returns non-401 responses untouched. On a 401 it buffers the body, then either
 * waits on the refresh held in JwtTokenManager.pendingRefresh or starts one under
 * JwtTokenManager.lock and publishes its future there, so concurrent 401s join the same refresh.
 * After a successful wait it reads the stored authorization token, copies the request body into
 * memory and resends the request once. describeRequest, isSensitiveName, truncateBody and
 * redactionPattern keep token and password values out of log text, and reportAfter401 records each
 * outcome as an analytics label.
 */
package com.pelrenor.app.network;

import android.content.Context;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;
import app.callbacks.JwtTokenManager;
import app.callbacks.ResultConsumer2;
import app.coachmark.OnboardingUtils;
import app.dispatch.DispatchRunnable2;
import app.format.TextFormat;
import okio.Buffer;
import app.callbacks.AppPreferences;
import app.text.Strings;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.MultiPurposeHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class TokenInterceptor implements Interceptor {

    /**
     * Limit used by truncateBody. It is compared with String.length, so it counts chars of the
     * decoded text.
     */
    private static final int MAX_LOG_BODY_BYTES = 4096;

    /**
     * Matches sensitive string fields of a JSON body so that their values can be redacted.
     */
    public static final Pattern redactionPattern = Pattern.compile(
            "(?is)\"(user_token|api_token|jwt_refresh_token|jwt_access_token|refresh_token|password|authorization)\"\\s*:\\s*\"[^\"]*\"");

    public static void logMessage(String message) {
        OnboardingUtils.logMessage("TokenInterceptor:", message);
    }

    /**
     * Describes a request for logs, with sensitive query parameters and token headers redacted.
     */
    public static String describeRequest(Request request, String bodyForLog) {
        HttpUrl url = request.url();
        StringBuilder sb = new StringBuilder();
        sb.append(request.method()).append(' ').append(url.scheme()).append("://").append(url.host())
                .append(url.encodedPath());
        Set<String> qNames = url.queryParameterNames();
        if (qNames != null && !qNames.isEmpty()) {
            sb.append('?');
            boolean firstParam = true;
            // Each value of a repeated name becomes its own name=value pair. A null value, as for
            // a bare "?flag", gives "flag=", and a sensitive name hides every one of its values.
            for (String name : qNames) {
                List<String> vals = url.queryParameterValues(name);
                if (vals == null || vals.isEmpty()) {
                    continue;
                }
                for (String v : vals) {
                    if (!firstParam) {
                        sb.append('&');
                    }
                    sb.append(name).append('=');
                    if (isSensitiveName(name)) {
                        sb.append("<redacted>");
                    } else if (v != null) {
                        sb.append(v);
                    }
                    firstParam = false;
                }
            }
        }
        RequestBody body = request.body();
        if (body != null) {
            sb.append(" | body contentType=").append(body.contentType());
            try {
                // contentLength returns -1 when the length is unknown; if it throws IOException,
                // the length is logged as unknown.
                long len = body.contentLength();
                sb.append(" length=").append(len);
            } catch (IOException ignored) {
                sb.append(" length=unknown");
            }
            if (bodyForLog != null && !bodyForLog.isEmpty()) {
                // Line breaks become spaces so the description stays on one log line.
                sb.append(" | body_redacted=").append(bodyForLog.replace('\r', ' ').replace('\n', ' '));
            }
        }
        sb.append(" | headers=");
        sb.append("{");
        int hs = request.headers().size();
        boolean firstH = true;
        for (int i = 0; i < hs; i++) {
            String hname = request.headers().name(i);
            if (hname == null) {
                continue;
            }
            // Names are matched case-insensitively on "authorization" and "token", so
            // X-Refresh-Token is hidden too. This check is narrower than isSensitiveName.
            if (hname.toLowerCase().contains("authorization") || hname.toLowerCase().contains("token")) {
                if (!firstH) {
                    sb.append(", ");
                }
                sb.append(hname).append("=<redacted>");
            } else {
                if (!firstH) {
                    sb.append(", ");
                }
                sb.append(hname).append('=').append(request.headers().value(i));
            }
            firstH = false;
        }
        sb.append('}');
        return sb.toString();
    }

    public static boolean isSensitiveName(String name) {
        if (name == null) {
            return false;
        }
        // This is a substring match on the lower-cased name, so "refresh_interval" or
        // "my_secret_id" also count as sensitive; null does not.
        String n = name.toLowerCase();
        return n.contains("token") || n.contains("password") || n.contains("secret") || n.contains("refresh")
                || n.contains("jwt") || n.contains("authorization");
    }

    public static String truncateBody(String s) {
        // Strings at or under the limit are returned as they are; a 5000-char string becomes its
        // first 4096 chars followed by "...<truncated>".
        if (s.length() <= MAX_LOG_BODY_BYTES) {
            return s;
        }
        return s.substring(0, MAX_LOG_BODY_BYTES) + "...<truncated>";
    }

    public static void reportAfter401(String path, String refresh, Integer retryHttp) {
        // An empty path is logged as "unknown" and a null retry status as "na". With path "/a",
        // refresh "ok" and status 200, the label reads
        // "after_401|path=/a|refresh=ok|retry_http=200".
        String pathSafe = path.isEmpty() ? "unknown" : path;
        String rh = retryHttp == null ? "na" : String.valueOf(retryHttp);
        String label = Strings.concatToBuilder("after_401|path=", pathSafe, "|refresh=", refresh, "|retry_http=")
                .append(rh).toString();
        AnalyticsLogger.getInstance()
                .logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.refreshJwtToken, label);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request origRequest = chain.request();
        String path = origRequest.url().encodedPath();
        // The token endpoints skip all 401 handling, so a failing refresh call never starts
        // another refresh from inside this interceptor.
        if (path.endsWith("/secondline/user/get_jwt_token/") || path.endsWith(
                "/secondline/user/refresh_jwt_token/")) {
            logMessage("Bypassing interceptor for JWT token endpoint: " + path);
            return chain.proceed(origRequest);
        }
        Response initialResponse = chain.proceed(origRequest);
        // Only status 401 leads to a refresh; any other response is returned untouched, with its
        // body unread.
        if (initialResponse.code() != 401) {
            return initialResponse;
        }
        String origSummary = describeRequest(origRequest, null);
        logMessage("Received 401 Unauthorized on " + origSummary + ", attempting token refresh");
        // The body is buffered in memory and the response closed before the refresh wait, which
        // can take up to 20 seconds. Every failure response below is rebuilt from this response
        // with code 401 and a new message, and keeps the server's body.
        ResponseBody bufferedBody = initialResponse.peekBody(Long.MAX_VALUE);
        initialResponse.close();
        initialResponse = initialResponse.newBuilder().body(bufferedBody).build();
        CompletableFuture<String> pending;
        // pendingRefresh is read under the same lock that guards its write below, so a future
        // published by another thread is visible here.
        synchronized (JwtTokenManager.lock) {
            pending = JwtTokenManager.pendingRefresh;
        }
        // A refresh that is still running is joined instead of started again; a finished or absent
        // future falls through to the branch that starts one.
        if (pending != null && !pending.isDone()) {
            AnalyticsLogger.logLongMessage("JwtTokenManager - Token refresh already in progress, waiting...");
            try {
                // A null or empty token from the future counts as a failure.
                String token = pending.get(20, TimeUnit.SECONDS);
                if (token == null || token.isEmpty()) {
                    AnalyticsLogger.logLongMessage("JwtTokenManager - Sync refresh failed (waited for ongoing refresh)");
                    logMessage("Token refresh failed for " + origSummary + ", returning 401");
                    reportAfter401(path, "fail", null);
                    return initialResponse.newBuilder()
                            .code(401)
                            .message("Unauthorized - Token refresh failed")
                            .build();
                }
                AnalyticsLogger.logLongMessage("JwtTokenManager - Sync refresh successful (waited for ongoing refresh)");
            } catch (Exception e) {
                JwtTokenManager.logger.reportError(e);
                AnalyticsLogger.logLongMessage("JwtTokenManager - Sync refresh exception while waiting: " + e.getMessage());
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                logMessage("Token refresh failed for " + origSummary + ", returning 401");
                reportAfter401(path, "fail", null);
                return initialResponse.newBuilder()
                        .code(401)
                        .message("Unauthorized - Token refresh failed")
                        .build();
            }
        } else {
            String refreshToken = "";
            AppPreferences prefs = ContactUtils.getPreferences();
            // No refresh is tried when the stored refresh token is empty, its saved time is 0, or
            // it is at least 31104000000 ms old; the request then fails with 401 without another
            // network call.
            if (prefs == null || prefs.getString("jwt_refresh_token").isEmpty()
                    || prefs.getLong("jwt_refresh_token_saved_time") == 0
                    || System.currentTimeMillis() - prefs.getLong("jwt_refresh_token_saved_time") >= 31104000000L) {

                AnalyticsLogger.logLongMessage("JwtTokenManager - Refresh token invalid or expired, cannot refresh");
                logMessage("Token refresh failed for " + origSummary + ", returning 401");
                reportAfter401(path, "fail", null);
                return initialResponse.newBuilder().code(401).message("Unauthorized - Token refresh failed").build();
            }
            // The same checks run again on a fresh read of the preferences to pick the token. If
            // the stored values changed in between, refreshToken stays empty and the check below
            // returns 401.
            prefs = ContactUtils.getPreferences();
            if (prefs != null) {
                String s = prefs.getString("jwt_refresh_token");

                if (!s.isEmpty()) {
                    long saved = prefs.getLong("jwt_refresh_token_saved_time");
                    if (saved != 0 && System.currentTimeMillis() - saved < 31104000000L) {
                        refreshToken = s;
                    }
                }
            }
            if (refreshToken.isEmpty()) {

                AnalyticsLogger.logLongMessage("JwtTokenManager - Refresh token empty, cannot refresh");
                logMessage("Token refresh failed for " + origSummary + ", returning 401");
                reportAfter401(path, "fail", null);
                return initialResponse.newBuilder().code(401).message("Unauthorized - Token refresh failed").build();
            }
            // Checked before the lock is taken, so this failure needs no locking; it is checked
            // again inside the lock.
            if (AppContextHolder.viewModel.getContext() == null) {

                AnalyticsLogger.logLongMessage("JwtTokenManager - No context, cannot refresh token");
                logMessage("Token refresh failed for " + origSummary + ", returning 401");
                reportAfter401(path, "fail", null);
                return initialResponse.newBuilder().code(401).message("Unauthorized - Token refresh failed").build();
            }
            AnalyticsLogger.logLongMessage("JwtTokenManager - Starting sync token refresh...");
            synchronized (JwtTokenManager.lock) {
                // Second check under the lock: another thread may have started a refresh since the
                // read at the top, so two threads that reach this point together start only one
                // refresh.
                if (JwtTokenManager.pendingRefresh != null && !JwtTokenManager.pendingRefresh.isDone()) {

                    AnalyticsLogger.logLongMessage("JwtTokenManager - Refresh already in progress, reusing existing future");
                    pending = JwtTokenManager.pendingRefresh;
                } else {
                    Context context = AppContextHolder.viewModel.getContext();
                    if (context == null) {
                        AnalyticsLogger.logLongMessage("JwtTokenManager - No context, cannot refresh token");
                        // A future already completed with null makes the wait below fail at once,
                        // through the normal failure path.
                        CompletableFuture<String> cb = new CompletableFuture<>();
                        cb.complete(null);
                        pending = cb;
                    } else {
                        CompletableFuture<String> callback = new CompletableFuture<>();
                        String finalRefreshToken = refreshToken;
                        // The future goes to requestRefresh and is stored as pendingRefresh before
                        // the lock is released, so any thread that takes the lock later finds it
                        // and waits on it. A task is set on JwtTokenManager.scheduler to run after
                        // 20 seconds, and a completion action is attached; both are given the same
                        // future.
                        JwtTokenManager.requestRefresh(0, context, finalRefreshToken, callback);
                        JwtTokenManager.pendingRefresh = callback;
                        JwtTokenManager.scheduler.schedule(
                                new DispatchRunnable2(callback, 15),
                                20L,
                                TimeUnit.SECONDS
                        );

                        callback.whenComplete(new ResultConsumer2(callback, 0));

                        pending = callback;
                    }
                }
            }
            String token;
            try {
                // Waits at most 20 seconds for the result.
                token = pending.get(20, TimeUnit.SECONDS);
                if (token == null || token.isEmpty()) {
                    AnalyticsLogger.logLongMessage("JwtTokenManager - Sync refresh failed");
                    logMessage("Token refresh failed for " + origSummary + ", returning 401");
                    reportAfter401(path, "fail", null);
                    return initialResponse.newBuilder()
                            .code(401)
                            .message("Unauthorized - Token refresh failed")
                            .build();
                }
                AnalyticsLogger.logLongMessage("JwtTokenManager - Sync refresh successful");
            } catch (Exception e) {
                JwtTokenManager.logger.reportError(e);
                AnalyticsLogger.logLongMessage("JwtTokenManager - Sync refresh exception: " + e.getMessage());
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                logMessage("Token refresh failed for " + origSummary + ", returning 401");
                reportAfter401(path, "fail", null);
                return initialResponse.newBuilder()
                        .code(401)
                        .message("Unauthorized - Token refresh failed")
                        .build();
            }
        }
        // The retry uses the token read back from ContactUtils, not the value the future returned;
        // that value only signals success.
        String newToken = ContactUtils.getAuthorizationToken();
        if (newToken.isEmpty()) {
            logMessage("Token refresh succeeded but new token is empty for " + origSummary);
            reportAfter401(path, "empty_token", null);
            return initialResponse.newBuilder()
                    .code(401)
                    .message("Unauthorized - Token refresh failed")
                    .build();
        }
        logMessage("Token refreshed, retrying original request: " + origSummary);

        // header replaces any authorization header the original request carried.
        Request newRequest = origRequest.newBuilder()
                .header("authorization", newToken)
                .build();

        // The body is read once into memory, re-attached to the retried request and kept as a redacted log preview.
        MultiPurposeHandler req;
        RequestBody body = newRequest.body();
        if (body == null) {
            req = new MultiPurposeHandler(newRequest, null, false, 9);
        } else {
            // A declared length over 65536 leaves the body untouched and logs only its size. An
            // unknown length of -1 is below the limit, so such bodies are read into memory.
            long declared = body.contentLength();
            if (declared > 65536L) {
                req = new MultiPurposeHandler(newRequest,
                        TextFormat.wrapNumber(declared, "<omitted contentLength=", ">"), false, 9);
            } else {
                // Writing into the Buffer reads the body. The body is then rebuilt from the bytes,
                // so the retried request has a body that can still be sent.
                Buffer slurp = new Buffer();
                body.writeTo(slurp);
                long len = slurp.size();
                // When the real size exceeds the limit despite the declared length, the body is
                // still resent in full, but only its length is logged.
                if (len > 65536L) {
                    byte[] oneBig = slurp.readByteArray(len);
                    RequestBody r2 = RequestBody.create(oneBig, body.contentType());
                    Request r = newRequest.newBuilder().method(newRequest.method(), r2).build();
                    req = new MultiPurposeHandler(r, TextFormat.wrapNumber(len, "<omitted len=", ">"), false, 9);
                } else {
                    byte[] bytes = slurp.readByteArray(len);
                    RequestBody r2 = RequestBody.create(bytes, body.contentType());
                    Request r = newRequest.newBuilder().method(newRequest.method(), r2).build();
                    MediaType mt = body.contentType();
                    String bodyLog = "";
                    if (bytes.length != 0) {
                        if (mt != null && mt.type().equals("application")
                                && mt.subtype().equals("x-www-form-urlencoded")) {
                            String line = new String(bytes, StandardCharsets.UTF_8);
                            if (!line.isEmpty()) {
                                StringBuilder o = new StringBuilder();
                                // A limit of -1 keeps empty pieces, so "a=1&&b=2" stays as it is.
                                // Pieces with no '=', or that start with '=', are copied
                                // unchanged.
                                String[] pairs = line.split("&", -1);
                                for (int i = 0; i < pairs.length; i++) {
                                    if (i > 0) {
                                        o.append('&');
                                    }
                                    String p = pairs[i];
                                    int eq = p.indexOf('=');
                                    if (eq <= 0) {
                                        o.append(p);
                                    } else {
                                        String k = p.substring(0, eq);
                                        String v = p.substring(eq + 1);
                                        o.append(k).append('=');
                                        // Only the key is decoded, and only for the check; the
                                        // original key and value are what get written. For
                                        // example, "user=bob&password=p%40ss" becomes
                                        // "user=bob&password=<redacted>". If decoding fails, the
                                        // raw key is checked.
                                        String decoded = k;
                                        try {
                                            decoded = URLDecoder.decode(k, StandardCharsets.UTF_8.name());
                                        } catch (Exception e) {
                                            // keep raw key
                                        }
                                        if (isSensitiveName(decoded)) {
                                            o.append("<redacted>");
                                        } else {
                                            o.append(v);
                                        }
                                    }
                                }
                                bodyLog = o.toString();
                            }
                            // Truncation comes after redaction, so a key cut short cannot escape
                            // the check.
                            bodyLog = truncateBody(bodyLog);
                        } else if (mt != null && (mt.subtype().equals("json") || mt.subtype().endsWith("+json"))) {
                            String jsonStr = new String(bytes, StandardCharsets.UTF_8);
                            if (!jsonStr.isEmpty()) {
                                // Only string values of the listed keys are replaced, spaces
                                // around the colon are dropped, and $1 keeps the key's own
                                // spelling. For example, {"api_token" : "abc","n":1} becomes
                                // {"api_token":"<redacted>","n":1}.
                                bodyLog = redactionPattern.matcher(jsonStr).replaceAll("\"$1\":\"<redacted>\"");
                            }
                            bodyLog = truncateBody(bodyLog);
                        } else {
                            // Other content types log only a length marker built from
                            // bytes.length, never the bytes themselves.
                            bodyLog = Strings.appendWithSuffix(bytes.length, ">",
                                    new StringBuilder("<binary or non-form len="));
                        }
                    }
                    // primary holds the request to send and secondary holds its log text; both are
                    // read back below.
                    req = new MultiPurposeHandler(r, bodyLog, false, 9);
                }
            }
        }

        // Only one retry is made; whatever comes back, including another 401, is returned to the
        // caller.
        Response retryResponse = chain.proceed((Request) req.primary);
        reportAfter401(path, "ok", retryResponse.code());
        if (retryResponse.code() == 401) {
            String afterSummary = describeRequest((Request) req.primary, (String) req.secondary);
            StringBuilder msg = new StringBuilder();
            msg.append("HTTP ").append(retryResponse.code());
            if (retryResponse.message() != null && !retryResponse.message().isEmpty()) {
                msg.append(" ").append(retryResponse.message());
            }
            msg.append(" after JWT refresh retry | ")
                    .append(afterSummary);
            AnalyticsLogger.getInstance().reportError(new TokenInterceptor$TokenRefreshRetryStillUnauthorizedException(msg.toString()));
        }
        return retryResponse;
    }
}
