package app.lookup;

import com.pelrenor.app.network.ResponseErrorHandler;

import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Answers of rate lookups, one case per kind:
 * 20 the per-minute call rate to number (validate_call): the consumer gets the rate, or null when
 *    the server gave none or the request failed.
 */
public final class RateLookupCallback implements ResponseErrorHandler {
    public final int kind;
    public final Consumer consumer;
    public final String number;

    public RateLookupCallback(int kind, Consumer consumer, String number) {
        this.kind = kind;
        this.consumer = consumer;
        this.number = number;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        if (kind == 20) {
            consumer.accept(data.has("per_minute") ? Double.valueOf(data.optDouble("per_minute")) : null);
        }
    }

    @Override
    public void handleErrorCode(Exception throwable, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(throwable, statusCode);
        if (kind == 20) {
            consumer.accept(null);
        }
    }

    @Override
    public void logError(String status, Exception exception) {
        ResponseErrorHandler.super.logError(status, exception);
        if (kind == 20) {
            consumer.accept(null);
        }
    }

    @Override
    public void onFailure2(String status, JSONObject json, Exception exception) {
        if (kind == 20) {
            consumer.accept(null);
        }
    }
}
