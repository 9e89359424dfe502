package app.futures;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * A future completed from outside, kept by an observer so it can cancel it.
 */
public final class FutureWrapper extends AbstractFuture<Object> {
    public boolean complete(Object value) {
        return set(value);
    }
}
