package transport;

import android.util.Log;

/**
 * Told when scheduling an event ends: error is null on success. kind tells which sender asked.
 */
public final class ScheduleCallback {
    public final int kind;

    public ScheduleCallback(int kind) {
        this.kind = kind;
    }

    public void onSchedule(Exception error) {
        if (error != null) {
            Log.w("TransportRuntime", "Scheduling event failed (sender " + kind + ")", error);
        }
    }
}
