package app.callbacks;

import android.app.Activity;

import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.BiConsumer;

/**
 * Answer of the numbers lookup for the active number (kind 0): the consumer gets the active number
 * with the country the server reports for it, or (null, "") when the number is not in the answer.
 */
public final class MobileNumbersCallback implements ResponseErrorHandler {
    public final Activity activity;
    public final String activeNumber;
    public final String formattedNumber;
    public final BiConsumer<Object, Object> consumer;
    public final int kind;

    public MobileNumbersCallback(Activity activity, String activeNumber, String formattedNumber, BiConsumer consumer, int kind) {
        this.activity = activity;
        this.activeNumber = activeNumber;
        this.formattedNumber = formattedNumber;
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    public void handleRevenue(JSONObject data) {
        JSONArray numbers = data.optJSONArray("numbers");
        if (numbers != null) {
            for (int i = 0; i < numbers.length(); i++) {
                JSONObject item = numbers.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String number = item.optString("number", item.optString("phone_number", ""));
                if (MobileNumber.normalize(number).equals(MobileNumber.normalize(activeNumber))) {
                    consumer.accept(new MobileNumber(number), item.optString("country", ""));
                    return;
                }
            }
        }
        consumer.accept(null, "");
    }

    @Override
    public void handleErrorCode(Exception throwable, int statusCode) {
        ResponseErrorHandler.super.handleErrorCode(throwable, statusCode);
        consumer.accept(null, "");
    }
}
