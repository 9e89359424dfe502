package verifycode;

import app.cache.MessageListener2;

import java.util.concurrent.CompletableFuture;

/**
 * Completes a future with the result of a cache read: the cached text when an entry was found,
 * null when the cache had none (onMessage hands back only the key then).
 */
public final class CacheFutureCallback implements MessageListener2 {
    public final CompletableFuture<Object> future;

    public CacheFutureCallback(CompletableFuture<Object> future) {
        this.future = future;
    }

    @Override
    public void onMessage(String key) {
        future.complete(null);
    }

    @Override
    public void onStatusChanged(String key, String value) {
        future.complete(value);
    }
}
