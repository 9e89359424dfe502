// Stand-in for AppSearch local storage's shared executor holder (R8 name f0.g_2; AppSearch is not served).
package f0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class g_2 {
    /** The executor AppSearch work runs on (R8 name b). */
    public static final ExecutorService b_3 = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "appsearch");
        thread.setDaemon(true);
        return thread;
    });

    private g_2() {
    }
}
