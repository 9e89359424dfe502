// Stand-in for the Twilio Voice SDK: a push registration error.
package com.twilio.voice;

public class RegistrationException extends Exception {
    private final int errorCode;

    public RegistrationException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
