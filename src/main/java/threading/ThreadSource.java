package threading;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A background executor; every instance shares one worker pool. */
public final class ThreadSource implements Executor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public final int kind;

    public ThreadSource(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        POOL.execute(command);
    }
}
