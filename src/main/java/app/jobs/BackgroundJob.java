package app.jobs;

import android.app.Activity;

import app.callbacks.Navigator;
import app.priredex.FreeAdsPaywallTracker;

import java.util.function.Consumer;

/**
 * Deferred work posted to a handler or an executor; kind picks the case:
 * 1 the "get more" button after a call ended for lack of balance (flag: points, else credits),
 * 4 hands a flag to a consumer on the posting thread, 11 runs a task only while the expired
 * number's entry window is still open (flag), 12 ends a paywall tracker's numbers lookup (flag:
 * failed). Built with a task instead of a kind, it runs that task on the queue's thread.
 */
public final class BackgroundJob implements Runnable {
    public final Object target;
    public final boolean flag;
    public final Object task;
    public final int kind;

    public BackgroundJob(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
        this.task = null;
        this.kind = kind;
    }

    public BackgroundJob(boolean flag, Object target, int kind) {
        this(target, flag, kind);
    }

    public BackgroundJob(Object queue, boolean flag, Object task) {
        this.target = queue;
        this.flag = flag;
        this.task = task;
        this.kind = -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case -1:
                ((Runnable) task).run();
                return;
            case 1:
                if (flag) {
                    Navigator.openPointsPurchase((Activity) target);
                } else {
                    Navigator.openCreditsPurchase((Activity) target);
                }
                return;
            case 4:
                ((Consumer<Object>) target).accept(flag);
                return;
            case 11:
                if (flag) {
                    ((Runnable) target).run();
                }
                return;
            case 12:
                FreeAdsPaywallTracker.finish((FreeAdsPaywallTracker) target, flag);
                return;
            default:
        }
    }
}
