package app.events;

import android.os.Bundle;

/** Receives an error event with its origin, name and parameters. */
public interface EventSink {
    void onErrorEvent(String origin, String name, Bundle bundle);
}
