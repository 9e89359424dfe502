package app.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Delivers a result to a callback (e1.c_2). Kind 0 runs when future is done and passes its value,
 * or its failure. Kind 2 removes the observer value from the camera observable callback. Any other
 * kind passes value directly; flag tells whether it is a success.
 */
public final class FutureCallbackRunner implements Runnable {
    public final int kind;
    public final Object future;
    public final Object callback;
    public final Object value;
    public final boolean flag;

    public FutureCallbackRunner(int kind, Object future, Object callback) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
        this.value = null;
        this.flag = true;
    }

    public FutureCallbackRunner(Object callback, Object value, boolean flag, int kind) {
        this.kind = kind;
        this.future = null;
        this.callback = callback;
        this.value = value;
        this.flag = flag;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 2) {
            // callback is a camera observable (kind-13 TaskDispatcher: live data in context) and
            // value the observer adapter being removed from it, on the main thread.
            ((androidx.lifecycle.MutableLiveData<Object>) ((app.cache2.TaskDispatcher) callback).context)
                    .removeObserver((androidx.lifecycle.Observer<Object>) value);
            return;
        }
        e1.c_2<Object> target = (e1.c_2<Object>) callback;
        if (kind != 0) {
            if (flag) {
                target.onSuccess(value);
            } else {
                target.onFailure(new IllegalStateException(String.valueOf(value)));
            }
            return;
        }
        try {
            target.onSuccess(((Future<?>) future).get());
        } catch (ExecutionException e) {
            target.onFailure(e.getCause());
        } catch (Exception e) {
            target.onFailure(e);
        }
    }
}
