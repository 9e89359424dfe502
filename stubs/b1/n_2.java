// Stand-in for CameraX's DeferrableSurface (R8 name b1.n_2; CameraX is not served): the state its termination check reads.
package b1;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class n_2 {
    /** Surfaces in use and in total, across the process. */
    public static final AtomicInteger g = new AtomicInteger(0);
    public static final AtomicInteger h = new AtomicInteger(0);
    /** Lock of the surface state. */
    public final Object a = new Object();
    /** Use count. */
    public int b_3;
    /** Closed. */
    public boolean c;
    /** Completes when the surface is terminated. */
    public final Future<Void> e = CompletableFuture.completedFuture(null);

    /** Logs the surface counts; nothing to log here. */
    public void d(int totalCount, int useCount, String message) {
    }
}
