package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import completer.Deferred;

/**
 * Links futures to completers.
 */
public final class FutureChains {
    private FutureChains() {
    }

    /**
     * Completes deferred with source's outcome once source is done. With cancelSource, cancelling
     * deferred's future also cancels source.
     */
    public static void propagate(boolean cancelSource, ListenableFuture<?> source, Deferred deferred, Executor executor) {
        source.addListener(() -> {
            if (source.isCancelled()) {
                deferred.setCancelled();
                return;
            }
            try {
                deferred.set(source.get());
            } catch (ExecutionException e) {
                deferred.setException(e.getCause());
            } catch (InterruptedException e) {
                deferred.setException(e);
            }
        }, executor);
        if (cancelSource) {
            deferred.future.addListener(() -> {
                if (deferred.future.isCancelled()) {
                    source.cancel(true);
                }
            }, executor);
        }
    }
}
