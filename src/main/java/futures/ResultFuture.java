package futures;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * A future completed from outside. value holds the outcome once done: the result, the failure, or
 * a CancelledResult.
 */
public final class ResultFuture<V> extends AbstractFuture<V> {
    public volatile Object value;

    @Override
    public boolean set(V result) {
        boolean done = super.set(result);
        if (done) {
            value = result;
        }
        return done;
    }

    @Override
    public boolean setException(Throwable error) {
        boolean done = super.setException(error);
        if (done) {
            value = error;
        }
        return done;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean done = super.cancel(mayInterruptIfRunning);
        if (done) {
            value = new CancelledResult(mayInterruptIfRunning);
        }
        return done;
    }
}
