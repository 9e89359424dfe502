// Stand-in for the Facebook SDK (core): a Graph API error.
package com.facebook;

import java.net.HttpURLConnection;

public final class FacebookRequestError {
    public static final int INVALID_ERROR_CODE = -1;

    private final int requestStatusCode;
    private final int errorCode;
    private final int subErrorCode;
    private final String errorType;
    private final String errorMessage;
    private final String errorUserTitle;
    private final String errorUserMessage;
    private final Object batchRequestResult;
    private final HttpURLConnection connection;
    private final boolean isTransient;
    private final FacebookException exception;

    public FacebookRequestError(int requestStatusCode, int errorCode, int subErrorCode, String errorType,
                                String errorMessage, String errorUserTitle, String errorUserMessage,
                                Object batchRequestResult, HttpURLConnection connection, boolean isTransient) {
        this.requestStatusCode = requestStatusCode;
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.errorUserTitle = errorUserTitle;
        this.errorUserMessage = errorUserMessage;
        this.batchRequestResult = batchRequestResult;
        this.connection = connection;
        this.isTransient = isTransient;
        this.exception = new FacebookException(errorMessage);
    }

    public FacebookRequestError(Exception exception) {
        this.requestStatusCode = -1;
        this.errorCode = INVALID_ERROR_CODE;
        this.subErrorCode = INVALID_ERROR_CODE;
        this.errorType = null;
        this.errorMessage = exception.getLocalizedMessage();
        this.errorUserTitle = null;
        this.errorUserMessage = null;
        this.batchRequestResult = null;
        this.connection = null;
        this.isTransient = false;
        this.exception = exception instanceof FacebookException ? (FacebookException) exception : new FacebookException(exception);
    }

    public int getRequestStatusCode() { return requestStatusCode; }
    public int getErrorCode() { return errorCode; }
    public int getSubErrorCode() { return subErrorCode; }
    public String getErrorType() { return errorType; }
    public String getErrorMessage() { return errorMessage; }
    public String getErrorUserTitle() { return errorUserTitle; }
    public String getErrorUserMessage() { return errorUserMessage; }
    public Object getBatchRequestResult() { return batchRequestResult; }
    public HttpURLConnection getConnection() { return connection; }
    public boolean isTransient() { return isTransient; }
    public FacebookException getException() { return exception; }

    @Override
    public String toString() {
        return "{HttpStatus: " + requestStatusCode + ", errorCode: " + errorCode + ", subErrorCode: " + subErrorCode
                + ", errorType: " + errorType + ", errorMessage: " + errorMessage + "}";
    }
}
