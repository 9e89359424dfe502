package app.callbacks2;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One observer registered on a camera observable: new values reach it on its executor while it
 * is active; removing it marks it inactive first.
 */
public final class Request implements Observer<Object> {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final Observer<Object> observer;
    public final Executor executor;

    public Request(Executor executor, Observer<Object> observer) {
        this.executor = executor;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        executor.execute(() -> {
            if (active.get()) {
                observer.onChanged(value);
            }
        });
    }
}
