package settings;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;

import java.util.function.Consumer;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of user_settings_v2: a "success" answer is saved as the user's settings; every outcome
 * reaches the consumer as an ApiResult.
 */
public class SettingsResponseCallback implements Callback<ResponseBody> {
    public final Consumer consumer;

    public SettingsResponseCallback(Consumer consumer) {
        this.consumer = consumer;
    }

    /** Called with the JSON of a "success" answer before the consumer hears of it. */
    protected void onSuccessJson(JSONObject json) {
        UserInfo.saveUserSettings(json);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        consumer.accept(ApiResult.fromThrowable(t));
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            consumer.accept(ApiResult.httpError(response.code()));
            return;
        }
        ApiResult result;
        try (ResponseBody body = response.body()) {
            if (body == null) {
                result = ApiResult.empty();
            } else {
                JSONObject json = new JSONObject(body.string());
                String status = json.getString("result");
                if ("success".equals(status)) {
                    onSuccessJson(json);
                    result = ApiResult.success(json);
                } else {
                    result = ApiResult.withResult(status, json);
                }
            }
        } catch (Exception e) {
            result = ApiResult.fromException(e);
        }
        consumer.accept(result);
    }
}
