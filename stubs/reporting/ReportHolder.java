// Stand-in for Firebase Crashlytics' SessionReportingCoordinator / UserMetadata pair as R8 merged them
// (not served): persists non-fatal events, and holds the user id, the workers and the metadata store.
package reporting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;

import crashdata.EventMetadata;
import crashdata.MetadataStore;
import worker.BackgroundWorkers;

public class ReportHolder {
    public final Object valueRef = new AtomicMarkableReference<String>(null, false);
    public final Object workers;
    public final Object store;
    public final Object sessionKey;
    /** Non-fatal events persisted so far, as "session type throwable" lines. */
    public final List<String> persisted = Collections.synchronizedList(new ArrayList<String>());
    /** The custom keys of the reports. */
    public Object customKeys;

    public ReportHolder(BackgroundWorkers workers, MetadataStore store, String sessionKey) {
        this.workers = workers;
        this.store = store;
        this.sessionKey = sessionKey;
    }

    public void persistNonFatal(Throwable throwable, Thread thread, String type, EventMetadata metadata, boolean isFatal) {
        persisted.add(metadata.sessionId + " " + type + " " + throwable);
    }

    /** Writes the user id, when it changed, to the session's user file. */
    @SuppressWarnings("unchecked")
    public void writeUserIdIfNeeded() {
        String userId;
        AtomicMarkableReference<String> ref = (AtomicMarkableReference<String>) valueRef;
        synchronized (valueRef) {
            if (!ref.isMarked()) return;
            userId = ref.getReference();
            ref.set(userId, false);
        }
        if (store != null && sessionKey != null) {
            ((MetadataStore) store).writeUserId((String) sessionKey, userId);
        }
    }
}
