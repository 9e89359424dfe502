package common;

import java.util.concurrent.ThreadFactory;

/** Names the threads of a background executor by kind. 3: the eSIM products repository. */
public final class IndexedThreadFactory implements ThreadFactory {
    public final int kind;

    public IndexedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, kind == 3 ? "DataTab_eSIM_repo" : "IndexedThread-" + kind);
        thread.setDaemon(true);
        return thread;
    }
}
