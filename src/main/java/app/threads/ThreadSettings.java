package app.threads;

import android.os.StrictMode;

/** The priority and, if set, strict mode policy a worker thread runs its tasks with. */
public final class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
