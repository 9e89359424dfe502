package app.futures;

import com.google.common.util.concurrent.AbstractFuture;

import app.concurrent.ListenableResult;

/**
 * A future that has already failed with error. kind tells which step produced it.
 */
public final class FailedFuture extends AbstractFuture<Object> implements ListenableResult {
    public final int kind;

    public FailedFuture(Throwable error, int kind) {
        this.kind = kind;
        setException(error);
    }
}
