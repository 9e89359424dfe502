package trace;

import android.os.Trace;

/** Trace sections for system tracing. */
public final class Tracing {
    private Tracing() {
    }

    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
