package app.billing;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/**
 * Server answer handler for fire-and-forget requests; kind picks the request. 2: sending a sign-up
 * verification code, whose answer needs no action (errors take the default reporting).
 */
public final class ErrorHandler implements ResponseErrorHandler {
    public final int kind;

    public ErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
    }
}
