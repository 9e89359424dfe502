package futures;

import java.util.concurrent.CompletableFuture;

/** Completes a future once: with a value, an error or a cancellation; later calls are ignored. */
public final class Completer<T> {
    public final CompletableFuture<T> future = new CompletableFuture<>();

    public boolean set(T value) {
        return future.complete(value);
    }

    public boolean setException(Throwable error) {
        return future.completeExceptionally(error);
    }

    public boolean setCancelled() {
        return future.cancel(false);
    }
}
