package app.camera;

import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

/** A response handler whose successful answers go to onResponse. */
public interface ResultListener extends ResponseErrorHandler {
    void onResponse(JSONObject response);

    @Override
    default void handleRevenue(JSONObject data) {
        onResponse(data);
    }
}
