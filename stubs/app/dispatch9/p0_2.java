// Stand-in for CameraX's SynchronizedCaptureSessionImpl (R8 name app.dispatch9.p0_2; the camera
// library is not served): a capture session with quirk features that never opens.
package app.dispatch9;

import android.os.Handler;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class p0_2 extends n0_2 {
    public final HashSet e;

    public p0_2(HashSet features, ti.c_2 repository, d1.h_2 executor, d1.c_2 scheduler, Handler handler) {
        super(repository, executor, scheduler, handler);
        this.e = features;
    }

    /** Opens the surfaces: no camera is served, so the future fails at once. */
    public static ListenableFuture<List> r(p0_2 opener, ArrayList surfaces) {
        return new ListenableFuture<List>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public List get() throws ExecutionException {
                throw new ExecutionException(new IllegalStateException("Camera is not available"));
            }

            @Override
            public List get(long timeout, TimeUnit unit) throws ExecutionException {
                return get();
            }
        };
    }
}
