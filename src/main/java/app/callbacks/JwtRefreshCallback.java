/*
 * Receives the outcome of one JWT refresh request and settles the shared CompletableFuture with
 * the new access token, null or an exception. A successful response stores both tokens through
 * ContactUtils, and a server-reported failure completes with null. Transport errors go to
 * JwtTokenManager.onRefreshFailed. An invalid refresh token is retried on
 * JwtTokenManager.scheduler after the delay at retryIndex in retryDelaysMs; once the delays run
 * out, a local ACTION_FORCE_SIGN_OUT broadcast may be sent before the future completes with null.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Handles the server response of a JWT token refresh request.
 */
public final class JwtRefreshCallback implements ResponseErrorHandler {
    public final CompletableFuture result;
    /**
     * Position in JwtTokenManager.retryDelaysMs whose delay is used if the server rejects the
     * refresh token.
     */
    public final int retryIndex;
    public final String token;

    public final Context context;

    public JwtRefreshCallback(int retryIndex, Context context, String token, CompletableFuture result) {
        this.result = result;
        this.context = context;
        this.token = token;
        this.retryIndex = retryIndex;
    }

    @Override
    public final void logError(String msg, Exception e) {
        JwtTokenManager.onRefreshFailed(msg, e, this.result);
    }

    @Override
    public final void handleRevenue(JSONObject json) {
            CompletableFuture future = this.result;
            AnalyticsLogger logger = JwtTokenManager.logger;

            try {
                // getString throws when a key is missing, so a response without result or either
                // token ends in the catch below and completes the future exceptionally.
                String result = json.getString("result");
                if ("success".equals(result)) {
                    String accessToken = json.getString("jwt_access_token");
                    String refreshToken = json.getString("jwt_refresh_token");

                    // 详细检查并打印日志
                    boolean isAccessEmpty = (accessToken == null || accessToken.trim().isEmpty());
                    boolean isRefreshEmpty = (refreshToken == null || refreshToken.trim().isEmpty());

                    // Empty tokens are only reported; they are still saved and the future still
                    // completes normally.
                    if (isAccessEmpty || isRefreshEmpty) {
                        logger.reportError(new IllegalStateException("refreshJwtToken success with empty token: accessEmpty=" + isAccessEmpty + ", refreshEmpty=" + isRefreshEmpty));
                    }
                    ContactUtils.saveJwtTokens(accessToken, refreshToken);

                    AnalyticsLogger.logLongMessage("JwtTokenManager - Successfully refreshed and saved tokens");

                    // The future gets the token read back from ContactUtils after saving, not the
                    // parsed string.
                    future.complete(ContactUtils.getJwtAccessToken());
                } else {
                    AnalyticsLogger.logLongMessage("JwtTokenManager - Refresh failed with result: " + result);

                    JwtTokenManager.logRefreshError("Server", new Exception("Refresh failed with result: " + result));

                    // Waiters see a refused refresh as a null token, while a broken response
                    // reaches them as an exception.
                    future.complete(null);
                }
            } catch (Exception e) {
                // Parsing the response failed
                logger.reportError(e);
                JwtTokenManager.logRefreshError("Parse", e);
                future.completeExceptionally(e);
            }
    }

    @Override
    public final void handleErrorCode(Exception e, int responseCode) {
        AnalyticsLogger.logLongMessage("JwtTokenManager - refreshJwtToken onResponseFailure: null, code: " + responseCode);

        JwtTokenManager.onRefreshFailed(null, e, this.result);
    }

    @Override
    public final void onInvalidRefreshToken(ServerRequestException exception) {
        AnalyticsLogger logger = JwtTokenManager.logger;
        CompletableFuture future = this.result;

        // A future already completed by another path is left alone, and no retry is scheduled.
        if (future.isDone()) {
            return;
        }
        long[] delays = JwtTokenManager.retryDelaysMs;
        int i = retryIndex;
        // Example: with three delays, retryIndex 0, 1 and 2 schedule another attempt through
        // CounterBinding after that many milliseconds, and index 3 gives up.
        if (i < delays.length) {
            long delay = JwtTokenManager.retryDelaysMs[retryIndex];
            AnalyticsLogger.logLongMessage("JwtTokenManager - Invalid JWT refresh token, retrying in " + delay + "ms. retryIndex=" + retryIndex);

            JwtTokenManager.scheduler.schedule(new CounterBinding(context, future, token, retryIndex, 0), delay, TimeUnit.MILLISECONDS);
        } else {
            // Exhausted retries, finish waiting
            AnalyticsLogger.logLongMessage("JwtTokenManager - Invalid JWT refresh token retries exhausted");

            logger.reportError(exception);

            // The sign-out broadcast is skipped while JwtTokenManager reports a refresh in
            // progress or when no current context is held. The future is completed with null
            // either way.
            if (!JwtTokenManager.refreshInProgress.get()) {
                Context sharedContext = AppContextHolder.instance.getCurrentContext();
                if (sharedContext != null) {
                    logger.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.refreshJwtToken, "login_expired_prompt_requested");
                    LocalBroadcastManager.getInstance(sharedContext).sendBroadcast(new Intent("ACTION_FORCE_SIGN_OUT"));
                }
            }

            future.complete(null);
        }
    }
}
