package api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the answers of the server requests made through ServerSideApi. Every method has a default,
 * so a screen overrides only the answers it handles; failures not handled are logged.
 */
public interface ApiCallback {
    /** A successful answer. */
    default void onSuccess(JSONObject response) throws JSONException {
    }

    /** The answer to a sent message. */
    default void onMessageResponse(JSONObject response) throws JSONException {
        onSuccess(response);
    }

    /** The server answered with an error message. */
    default void onError(String message, Exception e) {
        Log.w("ApiCallback", "server error: " + message, e);
    }

    /** The request failed (no answer, or an answer that could not be read). */
    default void onFailure(String label, Exception e) {
        onError(label, e);
    }

    /** A message could not be sent. */
    default void onSendFailure(String type, Exception e) {
        onFailure(type, e);
    }
}
