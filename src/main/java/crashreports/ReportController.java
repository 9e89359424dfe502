package crashreports;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps crash reports written on this device and sends them when asked. */
public class ReportController {
    /** Runs the controller's work off the main thread. */
    public static final class BackgroundWorker {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }

    /** Sends the stored reports; sent files are deleted. */
    public final class ReportingCoordinator {
        public Task<Void> sendReports(final String sessionId, Executor executor) {
            return Tasks.call(executor, () -> {
                synchronized (pending) {
                    for (File report : new ArrayList<>(pending)) {
                        if (sessionId == null || report.getName().startsWith(sessionId)) {
                            sent.add(report.getName());
                            report.delete();
                            pending.remove(report);
                        }
                    }
                }
                return null;
            });
        }
    }

    public final List<File> pending = new ArrayList<>();
    public final List<String> sent = new ArrayList<>();
    public final BackgroundWorker backgroundWorker = new BackgroundWorker();
    public final ReportingCoordinator reportingCoordinator = new ReportingCoordinator();

    /** Sends the reports left from earlier runs. */
    public static Task<Void> sendPending(ReportController controller) {
        return controller.reportingCoordinator.sendReports(null, controller.backgroundWorker.executor);
    }
}
