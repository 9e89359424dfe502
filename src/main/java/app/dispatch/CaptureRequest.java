package app.dispatch;

import java.util.concurrent.Future;

/** A capture in progress; cancelling it cancels its future. */
public final class CaptureRequest {
    public final Future<?> future;

    public CaptureRequest(Future<?> future) {
        this.future = future;
    }
}
