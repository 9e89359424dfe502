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

    /** The listener that hears the rate with the number it was asked for (kind 20 from the dial pad). */
    public app.rates.RatesCallback listener;

    public RateLookupCallback(int kind, Consumer consumer, String number) {
        this.kind = kind;
        this.consumer = consumer;
        this.number = number;
    }

    /** Kind 20 for a listener: it gets onRateLoaded(rate, number) when the server gives a rate. */
    public RateLookupCallback(int kind, app.rates.RatesCallback listener, String number) {
        this(kind, (Consumer) null, number);
        this.listener = listener;
    }

    private void deliver(Double rate) {
        if (consumer != null) {
            consumer.accept(rate);
        } else if (listener != null && rate != null) {
            listener.onRateLoaded(rate, number);
        }
    }

    @Override
    public void handleRevenue(JSONObject data) {
        if (kind == 20) {
            deliver(data.has("per_minute") ? Double.valueOf(data.optDouble("per_minute")) : null);
        }
    }

    @Override
    public void handleErrorCode(Exception throwable, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(throwable, statusCode);
        if (kind == 20) {
            deliver(null);
        }
    }

    @Override
    public void logError(String status, Exception exception) {
        ResponseErrorHandler.super.logError(status, exception);
        if (kind == 20) {
            deliver(null);
        }
    }

    @Override
    public void onFailure2(String status, JSONObject json, Exception exception) {
        if (kind == 20) {
            deliver(null);
        }
    }
}
