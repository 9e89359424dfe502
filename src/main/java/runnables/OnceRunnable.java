package runnables;

import com.pelrenor.app.db.ItemBinding;
import com.pelrenor.app.service.MyFirebaseMessagingService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 17: shows the chat push's notification once. The inbox refresh, a direct run and the
 * fallback timer all run the same instance, and the shared flag lets only the first one through.
 */
public final class OnceRunnable implements Runnable {
    public final Object owner;
    public final AtomicBoolean done;
    public final Object payload;
    public final int kind;

    public OnceRunnable(Object owner, AtomicBoolean done, Object payload, int kind) {
        this.owner = owner;
        this.done = done;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (done.compareAndSet(false, true)) {
            MyFirebaseMessagingService.showChatNotification((ItemBinding) payload);
        }
    }
}
