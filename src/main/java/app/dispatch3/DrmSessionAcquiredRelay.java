package app.dispatch3;

import android.util.Pair;

import app.cache2.TaskDispatcher;

/** Passes a child source's DRM session acquisition (with its state) on. */
public final class DrmSessionAcquiredRelay implements Runnable {
    public final TaskDispatcher forwarder;
    public final Pair windowAndMediaPeriodId;
    public final int state;
    public final int kind;

    public DrmSessionAcquiredRelay(TaskDispatcher forwarder, Pair windowAndMediaPeriodId, int state, int kind) {
        this.forwarder = forwarder;
        this.windowAndMediaPeriodId = windowAndMediaPeriodId;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((MediaSourceList) forwarder.payload).drmListener.q((Integer) windowAndMediaPeriodId.first, (ee.x_2) windowAndMediaPeriodId.second, state);
    }
}
