// Stand-in for AppSearch's future helper (R8 name a1.d_2; AppSearch is not served): runs a call on an executor.
package a1;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class d_2 {
    private d_2() {
    }

    public static n1.g_2 f(Executor executor, Callable callable) {
        n1.g_2 future = new n1.g_2(callable);
        executor.execute(future);
        return future;
    }
}
