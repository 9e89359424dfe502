// Stand-in for CameraX's R8-renamed scheduled main-thread task (d1.b): a holds the runnable still due;
// cancelling takes it out (getAndSet(null)) so a later run does nothing.
package d1;

import java.util.concurrent.atomic.AtomicReference;

public class b implements Runnable {
    public final AtomicReference<Runnable> a = new AtomicReference<>();

    public b(Runnable task) {
        a.set(task);
    }

    @Override
    public void run() {
        Runnable task = a.getAndSet(null);
        if (task != null) {
            task.run();
        }
    }
}
