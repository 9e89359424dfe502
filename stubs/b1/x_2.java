// Stand-in for CameraX's observable listener wrapper (R8 name b1.x_2; CameraX is not served): an observer, its executor and an active flag.
package b1;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class x_2 {
    public final AtomicBoolean a = new AtomicBoolean(true);
    public final Executor executor;
    public final Object observer;

    public x_2(Executor executor, Object observer) {
        this.executor = executor;
        this.observer = observer;
    }
}
