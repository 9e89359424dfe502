// Stand-in for the InMobi ads SDK: the status of an ad request.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    public enum StatusCode { NO_ERROR, NETWORK_UNREACHABLE, NO_FILL, REQUEST_INVALID, INTERNAL_ERROR }

    private final StatusCode statusCode;
    private final String message;

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
        this.message = statusCode.name();
    }

    public StatusCode getStatusCode() { return statusCode; }
    public String getMessage() { return message; }
}
