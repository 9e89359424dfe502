package app.futures;

import java.util.function.Consumer;

/**
 * A task whose result is set once: complete stores the value, fail the error, cancel a
 * CancelledState. Later calls leave the first outcome in place.
 */
public class SettableTask {
    /** The state of a task that failed. */
    public static final class FailedState {
        public final Throwable error;

        FailedState(Throwable error) {
            this.error = error;
        }
    }

    /** null while pending; the value, a FailedState or a CancelledState once done. */
    public volatile Object state;
    public volatile boolean done;
    /** Told the final state, if set. */
    public Consumer<Object> listener;

    private synchronized boolean setState(Object newState) {
        if (done) {
            return false;
        }
        state = newState;
        done = true;
        return true;
    }

    public void complete(Object value) {
        if (setState(value) && listener != null) {
            listener.accept(value);
        }
    }

    public void fail(Throwable error) {
        FailedState failed = new FailedState(error);
        if (setState(failed) && listener != null) {
            listener.accept(failed);
        }
    }

    public void cancel(boolean interrupt) {
        CancelledState cancelled = new CancelledState(interrupt);
        if (setState(cancelled) && listener != null) {
            listener.accept(cancelled);
        }
    }
}
