package app.session;

import android.net.Uri;

import app.loading.PhoneNumber;

/** The load of one stream track: its endpoint, its reader and the time base once known. */
public final class Logger implements PhoneNumber {
    /** Where the track is played from. */
    public static final class Endpoint {
        public final Uri uri;

        public Endpoint(Uri uri) {
            this.uri = uri;
        }
    }

    public final Endpoint endpoint;
    public final ActivityRunnable reader = new ActivityRunnable();
    public long baseTimeMs = -9223372036854775807L;
    public long baseTimestamp = -9223372036854775807L;

    public Logger(Uri uri) {
        this.endpoint = new Endpoint(uri);
    }
}
