// Stand-in for Firebase Crashlytics' CrashlyticsController (R8-renamed; not served): the open session,
// the crash handler, the report writer, the user metadata and the custom keys.
package crash;

import java.util.concurrent.ConcurrentHashMap;

import reporting.ReportHolder;

public class CrashController {
    public ContactFilter uncaughtHandler;
    public final ReportHolder reportWriter;
    public final ReportHolder metadata;
    public final ConcurrentHashMap<String, Object> entries = new ConcurrentHashMap<>();
    private volatile String sessionId;
    /** The application context (its debuggable flag decides whether bad custom keys throw). */
    public android.content.Context context;

    public CrashController(ReportHolder reportWriter, ReportHolder metadata) {
        this.reportWriter = reportWriter;
        this.metadata = metadata;
    }

    public void openSession(String sessionId) { this.sessionId = sessionId; }

    /** The id of the open session, or null when none is open. */
    public String currentSessionId() { return sessionId; }

    public void setEntry(String key, Object value) { entries.put(key, value); }
}
