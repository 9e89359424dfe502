package analytics;

import android.os.Bundle;

/** Receives a named analytics event with its parameters. */
public interface EventReceiver {
    void onEvent(Bundle bundle, String name);
}
