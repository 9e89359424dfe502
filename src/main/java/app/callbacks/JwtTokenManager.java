/*
 * Static helpers for refreshing a JWT access token. requestRefresh sends one refresh call per
 * attempt, tagged with a random request id and the device and user identifiers. It routes the
 * response through a JwtRefreshCallback that carries the attempt number and the caller's future.
 * onRefreshFailed settles that future, and logRefreshError logs every error and reports all but
 * timeouts. The class also holds shared static state: a refresh flag, a pending future, a lock
 * object and a single-thread scheduler.
 */
package app.callbacks;

import android.content.Context;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.coachmark.OnboardingUtils;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * JWT refresh token management component.
 * Handles access token refresh with locking, retries, and error handling.
 */
public abstract class JwtTokenManager {

    /**
     * Three delays that double each step: 1 s, 2 s, then 4 s.
     */
    public static final long[] retryDelaysMs = {1000, 2000, 4000};

    public static final AtomicBoolean refreshInProgress = new AtomicBoolean(false);
    public static volatile CompletableFuture pendingRefresh = null;
    public static final Object lock = new Object();

    /**
     * Has one worker thread, so scheduled work runs one task at a time.
     */
    public static final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(0));

    public static final AnalyticsLogger logger = AnalyticsLogger.getInstance();

    /**
     * A non-null cause is treated as a network failure and completes the future exceptionally. A
     * null cause is logged as a server failure, using an Exception built from reason, and
     * completes the future with null, so callers must handle a null token.
     */
    public static void onRefreshFailed(String reason, Exception cause,
                                        CompletableFuture<String> future) {
        OnboardingUtils.logMessage("JwtTokenManager - Refresh API call failed: ", reason);
        logRefreshError(cause != null ? "Network" : "Server",
                cause != null ? cause : new Exception(reason));
        if (cause != null) {
            future.completeExceptionally(cause);
        } else {
            future.complete(null);
        }
    }

    public static void requestRefresh(int attempt, final Context context,
                                               final String refreshToken,
                                               final CompletableFuture<String> future) {
        // A future that is already done ends the chain here, so no further request is sent for it.
        if (future.isDone()) {
            return;
        }

        // The proxy keeps attempt, context, refresh token and future together, so the response
        // handler works with the same future and attempt count.
        JwtRefreshCallback proxy = new JwtRefreshCallback(
                attempt, context, refreshToken, future
        );

        ServerSideApi.analytics.logEvent(
                AnalyticsComponent.SERVER_SIDE_API,
                AnalyticsEvent.refreshJwtToken
        );

        String deviceID = ServerSideApi.session.getDeviceId();
        String token = UserInfo.getUserToken();
        String phoneNumber = UserInfo.getUserNumber();
        // A fresh random id on every call tells each attempt apart in the log and in the request.
        String requestId = UUID.randomUUID().toString();

        AnalyticsLogger.logLongMessage(
                "refreshJwtToken - Request: deviceID=" + deviceID
                        + ", userNumber=" + phoneNumber
                        + ", requestId=" + requestId
        );

        ServerSideApi.apiService.refreshJwtToken(
                requestId,
                "YOUR_API_KEY",
                refreshToken,
                "android",
                deviceID,
                token,
                phoneNumber
        ).enqueue(ServerSideApi.wrapCallback(proxy, "refresh_jwt_token"));
    }

    public static void logRefreshError(String phase, Exception e) {
        AnalyticsLogger.logLongMessage("JwtTokenManager - Refresh error [" + phase + "]: " + e.getMessage());
        // Timeouts are only logged; every other exception is also passed to reportError.
        if (!(e instanceof TimeoutException)) {
            logger.reportError(e);
        }
    }

}
