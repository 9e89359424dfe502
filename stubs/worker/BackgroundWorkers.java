// Stand-in for Firebase Crashlytics' CrashlyticsWorkers (R8-renamed; not served): the disk-write worker.
package worker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundWorkers {
    public final ExecutorService diskWorker = Executors.newSingleThreadExecutor();
}
