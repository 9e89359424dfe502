package common;

import android.util.Pair;

import app.cache2.TaskDispatcher;
import app.dispatch3.MediaSourceList;

/** Runnables by kind. 12: passes a child source's DRM session error on. */
public final class IndexedRunnable implements Runnable {
    public final TaskDispatcher owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public IndexedRunnable(TaskDispatcher owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                Pair windowAndMediaPeriodId = (Pair) first;
                ((MediaSourceList) owner.payload).drmListener.r((Integer) windowAndMediaPeriodId.first, (ee.x_2) windowAndMediaPeriodId.second, (Exception) second);
                return;
            }
            default:
                return;
        }
    }
}
