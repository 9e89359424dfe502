package completer;

import com.google.common.util.concurrent.SettableFuture;

/**
 * Completes a future from outside: with a value, an exception, or by cancelling it.
 */
public final class Deferred {
    public final SettableFuture<Object> future = SettableFuture.create();

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable error) {
        return future.setException(error);
    }

    public boolean setCancelled() {
        return future.cancel(false);
    }
}
