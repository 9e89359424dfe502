package app.dispatch3;

import android.util.Pair;

import app.cache2.TaskDispatcher;

import java.io.IOException;

/** Passes a child source's load error on. */
public final class LoadErrorRelay implements Runnable {
    public final TaskDispatcher forwarder;
    public final Pair windowAndMediaPeriodId;
    public final ee.n_2 loadEventInfo;
    public final ee.s_2 mediaLoadData;
    public final IOException error;
    public final boolean wasCanceled;
    public final int kind;

    public LoadErrorRelay(TaskDispatcher forwarder, Pair windowAndMediaPeriodId, ee.n_2 loadEventInfo, ee.s_2 mediaLoadData, IOException error, boolean wasCanceled, int kind) {
        this.forwarder = forwarder;
        this.windowAndMediaPeriodId = windowAndMediaPeriodId;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((MediaSourceList) forwarder.payload).mediaSourceListener.t((Integer) windowAndMediaPeriodId.first, (ee.x_2) windowAndMediaPeriodId.second,
                loadEventInfo, mediaLoadData, error, wasCanceled);
    }
}
