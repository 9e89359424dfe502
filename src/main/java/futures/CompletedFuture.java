package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Futures that are already done.
 */
public final class CompletedFuture {
    public static final ListenableFuture<Object> EMPTY = Futures.immediateFuture(null);

    private CompletedFuture() {
    }
}
