package analytics;

import android.os.Bundle;

/** Logs an analytics event given as its parameter bundle. */
public interface EventLogger {
    void logEvent(Bundle bundle);
}
