/*
 * Holds the outcome of one API call, tagged by type so a reader knows which field carries data.
 * Each static factory sets its own type and fills only the field that type uses, leaving the other
 * references null and code 0. For example, httpError(404) gives type 2, code 404, and null json,
 * result, errorBody and cause. ResultCallback builds these values and hands them to its consumer.
 */
package com.pelrenor.app.network;

import org.json.JSONObject;

public final class ApiResult {
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_HTTP_ERROR = 2;
    public static final int TYPE_EMPTY_BODY = 3;
    public static final int TYPE_RESULT_STRING = 4;
    public static final int TYPE_EXCEPTION = 5;
    public static final int TYPE_THROWABLE = 6;

    /**
     * One of the TYPE_ constants; it decides which of the fields below is meaningful.
     */
    public final int type;
    public final JSONObject json;
    public final int code;
    public final String result;
    public final JSONObject errorBody;
    public final Throwable cause;

    public ApiResult(int type, JSONObject json, int code, String result,
                      JSONObject errorBody, Throwable cause) {
        this.type = type;
        this.json = json;
        this.code = code;
        this.result = result;
        this.errorBody = errorBody;
        this.cause = cause;
    }

    public static ApiResult success(JSONObject json) {
        return new ApiResult(TYPE_SUCCESS, json, 0, null, null, null);
    }

    public static ApiResult httpError(int code) {
        return new ApiResult(TYPE_HTTP_ERROR, null, code, null, null, null);
    }

    public static ApiResult empty() {
        return new ApiResult(TYPE_EMPTY_BODY, null, 0, null, null, null);
    }

    public static ApiResult withResult(String result, JSONObject body) {
        return new ApiResult(TYPE_RESULT_STRING, null, 0, result, body, null);
    }

    public static ApiResult fromException(Exception e) {
        return new ApiResult(TYPE_EXCEPTION, null, 0, null, null, e);
    }

    public static ApiResult fromThrowable(Throwable t) {
        return new ApiResult(TYPE_THROWABLE, null, 0, null, null, t);
    }
}
