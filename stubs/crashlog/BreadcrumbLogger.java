// Stand-in for the crash reporter's breadcrumb logger (R8-renamed): holds the core that writes the log.
package crashlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BreadcrumbLogger {
    public static class Workers {
        public final ExecutorService common = Executors.newSingleThreadExecutor();
    }

    public static class Core {
        public final long startTime = System.currentTimeMillis();
        public final Workers workers = new Workers();
        public final java.util.List<String> entries = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    }

    public final Core core = new Core();
}
