// Stand-in for the Twilio Voice SDK: a call error with its Twilio error code.
package com.twilio.voice;

public class CallException extends Exception {
    public static final int EXCEPTION_CONNECTION_ERROR = 31005;
    public static final int EXCEPTION_CALL_CANCELLED = 31008;

    private final int errorCode;
    private final String explanation;

    public CallException(int errorCode, String message) { this(errorCode, message, null); }

    public CallException(int errorCode, String message, String explanation) {
        super(message);
        this.errorCode = errorCode;
        this.explanation = explanation;
    }

    public int getErrorCode() { return errorCode; }
    public String getExplanation() { return explanation; }
}
