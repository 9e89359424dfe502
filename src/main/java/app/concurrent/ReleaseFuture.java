package app.concurrent;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * Completes once a surface has been released.
 */
public final class ReleaseFuture extends AbstractFuture<Object> {
    public boolean complete() {
        return set(null);
    }
}
