// Stand-in for Firebase Crashlytics' CrashlyticsUncaughtExceptionHandler (R8-renamed; not served):
// the flag it raises while it handles a crash.
package crash;

import java.util.concurrent.atomic.AtomicBoolean;

public class ContactFilter {
    public final AtomicBoolean handling = new AtomicBoolean(false);
}
