package dashmanifest;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** A parsed DASH manifest: its periods, whether it is live (dynamic) and how to sync its clock. */
public class StreamManifest {
    /** One period of the presentation, starting at startMs. */
    public static class Period {
        public final String id;
        public final long startMs;

        public Period(String id, long startMs) {
            this.id = id;
            this.startMs = startMs;
        }
    }

    /** The UTCTiming element: b is its scheme id URI, c its value. */
    public static class UtcTiming {
        public final String b;
        public final String c;

        public UtcTiming(String schemeIdUri, String value) {
            this.b = schemeIdUri;
            this.c = value;
        }
    }

    public final List<Period> periods = new ArrayList<>();
    public boolean dynamic;
    public long publishTimeMs = -9223372036854775807L;
    public long minUpdatePeriodMs = -9223372036854775807L;
    public Uri location;
    public UtcTiming utcTiming;

    public Period getPeriod(int index) {
        return periods.get(index);
    }
}
