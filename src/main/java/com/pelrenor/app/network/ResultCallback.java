/*
 * Turns a Retrofit response into exactly one ApiResult passed to the consumer. A non-2xx status
 * gives an HTTP error with its code, and a null body gives an empty result. The body is parsed as
 * JSON, whose required "result" field picks between a success result and a result-string result.
 * Exceptions from parsing end up as an exception result, and network failures as a throwable
 * result. The response body is closed in every path once it has been read.
 */
package com.pelrenor.app.network;

import com.pelrenor.app.models.MobileNumber;

import java.util.function.Consumer;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResultCallback implements Callback {
    public final Consumer consumer;
    /**
     * Stored from the constructor but not read by either callback method.
     */
    public final MobileNumber.Type numberType;

    public ResultCallback(Consumer consumer, String userId, String pin,
                          String token, String idUser2, String deviceId, String method, String id,
                          MobileNumber.Type numberType, String phoneNumber) {
        this.consumer = consumer;
        this.numberType = numberType;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Transport-level failures reach the consumer as TYPE_THROWABLE, kept apart from the
        // TYPE_EXCEPTION results that parsing produces.
        consumer.accept(ApiResult.fromThrowable(t));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit counts status 200 to 299 as successful; any other code, for example 401,
        // becomes httpError(401) and the body is never read.
        if (!response.isSuccessful()) {
            consumer.accept(ApiResult.httpError(response.code()));
            return;
        }
        try {
            ResponseBody body = (ResponseBody) response.body();
            Throwable err1 = null;
            try {
                if (body == null) {
                    consumer.accept(ApiResult.empty());
                    return;
                }

                final JSONObject obj = new JSONObject(body.string());
                // getString throws JSONException when "result" is missing; the outer catch turns
                // that into an exception result.
                final String optString = obj.getString("result");
                if ("success".equals(optString)) {
                    consumer.accept(ApiResult.success(obj));
                    return;
                }

                // Any value other than "success", such as "error", is passed on together with the
                // whole parsed object as errorBody.
                consumer.accept(ApiResult.withResult(optString, obj));

            }
            catch (Throwable t) {
                err1 = t;
                throw t;
            }
            finally {
                // The body is closed on both normal and exceptional exits. If an error is already
                // in flight, a failure to close is attached to it as suppressed so the first error
                // is kept.
                if (body != null) {
                    if (err1 != null) {
                        try {
                            body.close();
                        }
                        catch (Throwable t) {
                            err1.addSuppressed(t);
                        }
                    }
                    else {
                        body.close();
                    }
                }
            }
        }
        catch (Exception e) {
            // Only Exceptions are converted; an Error rethrown from the inner block still
            // propagates to Retrofit.
            consumer.accept(ApiResult.fromException(e));
        }
    }
}
