package app.dispatch3;

import android.util.Pair;

import app.cache2.TaskDispatcher;

/** Passes a DRM key event of a child source on, by kind: 0 keys removed, 1 loaded, 2 restored. */
public final class DrmKeyEventRelay implements Runnable {
    public final TaskDispatcher forwarder;
    public final Pair windowAndMediaPeriodId;
    public final int kind;

    public DrmKeyEventRelay(TaskDispatcher forwarder, Pair windowAndMediaPeriodId, int kind) {
        this.forwarder = forwarder;
        this.windowAndMediaPeriodId = windowAndMediaPeriodId;
        this.kind = kind;
    }

    @Override
    public void run() {
        gd.h_2 listener = ((MediaSourceList) forwarder.payload).drmListener;
        int windowIndex = (Integer) windowAndMediaPeriodId.first;
        ee.x_2 mediaPeriodId = (ee.x_2) windowAndMediaPeriodId.second;
        switch (kind) {
            case 0:
                listener.m(windowIndex, mediaPeriodId);
                return;
            case 1:
                listener.k(windowIndex, mediaPeriodId);
                return;
            default:
                listener.l(windowIndex, mediaPeriodId);
        }
    }
}
