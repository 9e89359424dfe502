package app.jaltara;

import app.callbacks4.ExtendedShowState;

import org.json.JSONObject;

/** The server accepted the schedule request; payload is its answer. */
public final class PayloadResult implements ScheduleResult {
    public final ExtendedShowState request;
    public final JSONObject payload;

    public PayloadResult(ExtendedShowState request, JSONObject payload) {
        this.request = request;
        this.payload = payload;
    }
}
