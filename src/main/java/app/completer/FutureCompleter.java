package app.completer;

/**
 * Completes one future from outside: set, setException or setCancelled. cancellationFuture is the
 * future itself, whose cancellation the work can listen to.
 */
public final class FutureCompleter {
    public final CompleterFuture cancellationFuture = new CompleterFuture();
    public Object tag;

    public boolean set(Object value) {
        return cancellationFuture.complete(value);
    }

    public boolean setException(Throwable error) {
        return cancellationFuture.fail(error);
    }

    public boolean setCancelled() {
        return cancellationFuture.cancel(true);
    }
}
