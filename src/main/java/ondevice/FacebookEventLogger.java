package ondevice;

import android.util.Log;

import java.util.List;

/**
 * Hands app events to the on-device processing service of the Facebook app. That app is not on
 * this device, so every send answers SERVICE_NOT_AVAILABLE.
 */
public final class FacebookEventLogger {
    /** How a send ended. */
    public enum Result {
        OPERATION_SUCCESS,
        SERVICE_NOT_AVAILABLE,
        SERVICE_ERROR
    }

    public static final FacebookEventLogger instance = new FacebookEventLogger();

    private FacebookEventLogger() {}

    public Result sendEvents(FacebookEventType type, String applicationId, List<Object> events) {
        Log.d("FacebookEventLogger", "no on-device service for " + type.eventName + " of " + applicationId
                + " (" + events.size() + " events)");
        return Result.SERVICE_NOT_AVAILABLE;
    }
}
