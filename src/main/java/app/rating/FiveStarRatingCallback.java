/*
 * Logs exactly one analytics event under the server-side API component per response. A success is
 * logged for handleRevenue, and the same failure event for both onFailure2 and logError; the JSON
 * bodies, messages and exceptions are never read.
 */
package app.rating;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Records the outcome of the five-star rating request in analytics.
 */
public final class FiveStarRatingCallback implements ResponseErrorHandler {

    @Override
    public void handleRevenue(JSONObject root) {
        AnalyticsLogger.getInstance().logEvent(
                app.callbacks.AnalyticsComponent.SERVER_SIDE_API,
                app.callbacks.AnalyticsEvent.recordFiveStarRatingSuccess);
    }

    @Override
    public void onFailure2(String message, JSONObject errorBody, Exception javaException) {
        AnalyticsLogger.getInstance().logEvent(
                app.callbacks.AnalyticsComponent.SERVER_SIDE_API,
                app.callbacks.AnalyticsEvent.recordFiveStarRatingFailed);
    }

    @Override
    public void logError(String errorJson, Exception javaException) {
        AnalyticsLogger.getInstance().logEvent(
                app.callbacks.AnalyticsComponent.SERVER_SIDE_API,
                app.callbacks.AnalyticsEvent.recordFiveStarRatingFailed);
    }

    /**
     * This nested class shadows the name AnalyticsLogger in this file, so the unqualified calls
     * above resolve here and delegate to app.callbacks.AnalyticsLogger.getInstance().
     */
    private static final class AnalyticsLogger {
        private AnalyticsLogger() {
        }

        static app.callbacks.AnalyticsLogger getInstance() {
            return app.callbacks.AnalyticsLogger.getInstance();
        }
    }

}
