package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Hands one lifecycle event to a registry, at most once (the service lifecycle dispatch: a pending
 * dispatch may be run early before the next one replaces it).
 */
public final class h_2 implements Runnable {
    public final LifecycleRegistry registry;
    public final Lifecycle.Event event;
    public boolean executed;

    public h_2(LifecycleRegistry registry, Lifecycle.Event event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        if (!executed) {
            registry.handleLifecycleEvent(event);
            executed = true;
        }
    }
}
