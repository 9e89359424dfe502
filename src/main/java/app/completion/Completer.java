package app.completion;

import java.util.concurrent.CompletableFuture;

/** Completes the future it was attached to, once. */
public final class Completer {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public boolean set(Object value) {
        return future.complete(value);
    }
}
