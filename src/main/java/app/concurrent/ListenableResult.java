package app.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future whose completion listeners run on a given executor.
 */
public interface ListenableResult extends ListenableFuture<Object> {
}
