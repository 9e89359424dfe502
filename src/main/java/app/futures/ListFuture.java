package app.futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.concurrent.ListenableResult;

/**
 * Completes with the results of all futures, in order, once every one has succeeded; fails with
 * the first failure. Cancelling it cancels the futures still running.
 */
public final class ListFuture extends AbstractFuture<Object> implements ListenableResult {
    private final List<ListenableFuture<?>> futures;

    @SuppressWarnings("unchecked")
    /** The completer attached to this future; set once. */
    public app.completion.Completer completer;

    public ListFuture(List futures, Executor executor) {
        this.futures = new ArrayList<>(futures);
        if (this.futures.isEmpty()) {
            set(new ArrayList<>());
            return;
        }
        AtomicInteger remaining = new AtomicInteger(this.futures.size());
        for (ListenableFuture<?> future : this.futures) {
            future.addListener(() -> {
                if (isDone()) {
                    return;
                }
                try {
                    future.get();
                } catch (ExecutionException e) {
                    setException(e.getCause());
                    return;
                } catch (Exception e) {
                    setException(e);
                    return;
                }
                if (remaining.decrementAndGet() == 0) {
                    List<Object> results = new ArrayList<>();
                    for (ListenableFuture<?> each : this.futures) {
                        try {
                            results.add(each.get());
                        } catch (Exception e) {
                            setException(e);
                            return;
                        }
                    }
                    set(results);
                }
            }, executor);
        }
    }

    @Override
    protected void afterDone() {
        if (isCancelled()) {
            for (ListenableFuture<?> future : futures) {
                future.cancel(wasInterrupted());
            }
        }
    }
}
