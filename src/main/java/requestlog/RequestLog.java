package requestlog;

import app.callbacks.AnalyticsLogger;

/** The request log: one line per server request, ending with the request id. */
public final class RequestLog {
    private RequestLog() {
    }

    /** Appends requestId to the request's description and logs the line. */
    public static void appendAndLog(StringBuilder builder, String requestId) {
        AnalyticsLogger.log(builder.append(requestId).toString());
    }
}
