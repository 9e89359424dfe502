package mediasource;

import android.net.Uri;
import android.os.SystemClock;

import upstream.ParsingLoad;

/** What an event about one load says: its URI and when it happened. */
public final class LoadEventData {
    public final Uri uri;
    public final long elapsedRealtimeMs = SystemClock.elapsedRealtime();

    public LoadEventData() {
        this.uri = null;
    }

    public LoadEventData(ParsingLoad.Spec spec) {
        this.uri = spec.uri;
    }
}
