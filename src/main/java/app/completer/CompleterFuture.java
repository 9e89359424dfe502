package app.completer;

import com.google.common.util.concurrent.AbstractFuture;

/**
 * The future a completer fills; cancelling it tells the work behind the completer to stop.
 */
public final class CompleterFuture extends AbstractFuture<Object> {
    boolean complete(Object value) {
        return set(value);
    }

    boolean fail(Throwable error) {
        return setException(error);
    }
}
