// Stand-in for CameraX's SequentialExecutor (R8 name d1.h_2): runs tasks one at a time on a
// delegate executor. a is the queue lock, d the worker state (1 idle, 4 running), e the drain count.
package d1;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class h_2 implements Executor {
    public final Object a = new Object();
    public final ArrayDeque<Runnable> b = new ArrayDeque<>();
    public final Executor c;
    public int d = 1;
    public long e;

    public h_2(Executor delegate) {
        this.c = delegate;
    }

    @Override
    public void execute(Runnable command) {
        c.execute(command);
    }
}
