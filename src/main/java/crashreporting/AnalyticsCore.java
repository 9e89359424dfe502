package crashreporting;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Crash-reporting bridge: records non-fatal exceptions on its own worker thread. */
public class AnalyticsCore {
    public final Core core = new Core();

    public static final class Core {
        public final Worker worker = new Worker();
        public final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

        public void record(Throwable throwable) {
            recorded.add(throwable);
            Log.w("AnalyticsCore", "non-fatal exception recorded", throwable);
        }
    }

    public static final class Worker {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }
}
