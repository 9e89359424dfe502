package network;

import org.json.JSONObject;

import api.ApiCallback;
import app.callbacks.AnalyticsLogger;
import app.tasks7.ContactLookup;
import com.pelrenor.app.network.ServerSideApi;
import listeners.ActionListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of a request a screen sends itself. A JSON answer whose "result" is "success" (or
 * absent) is a success. An ApiCallback hears onSuccess(answer) or onFailure(tag, error), where a
 * refused request's error message is the server's result (e.g. "failed_has_account"); an
 * ActionListener hears tag + "_success" or tag + "_failed".
 */
public final class ApiResponseCallback implements Callback<ResponseBody> {
    public final String tag;
    public final Object callback;

    public ApiResponseCallback(String tag, Object callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                fail("", new IllegalStateException(tag + ": HTTP " + response.code()));
                return;
            }
            JSONObject answer = new JSONObject(body.string());
            String result = answer.optString("result", "success");
            if (!result.equals("success")) {
                fail(result, new IllegalStateException(result));
                return;
            }
            if (callback instanceof ApiCallback) {
                ((ApiCallback) callback).onSuccess(answer);
            } else if (callback instanceof ActionListener) {
                ((ActionListener) callback).onAction(tag + "_success");
            }
        } catch (Exception e) {
            fail("", e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
        fail("", t instanceof Exception ? (Exception) t : new Exception(t));
    }

    void fail(String result, Exception e) {
        if (result.isEmpty()) {
            AnalyticsLogger.getInstance().reportError(e);
        }
        if (callback instanceof ApiCallback) {
            ((ApiCallback) callback).onFailure(tag, e);
        } else if (callback instanceof ActionListener) {
            ((ActionListener) callback).onAction(tag + "_failed");
        }
    }
}
