package h7;

import android.view.View;

import androidx.work.ListenableWorker;
import androidx.work.impl.workers.ConstraintTrackingAccess;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Steps built with a case id. Case 0 hands a delegate worker's result to its ConstraintTrackingWorker;
 * case 4 shows (true) or hides (false) a loading view.
 */
public final class a_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public a_2(Object owner, Object view, boolean show, int caseId) {
        this.a = caseId;
        this.b = owner;
        this.c = view;
        this.d = show;
    }

    public a_2(int caseId, Object owner, Object view) {
        this(owner, view, false, caseId);
    }

    @Override
    public void run() {
        switch (a) {
            case 0: {
                // The delegate's work ended: its result becomes the tracking worker's result,
                // unless constraints went unmet meanwhile, which ends with Retry.
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) b;
                synchronized (ConstraintTrackingAccess.lock(worker)) {
                    if (ConstraintTrackingAccess.constraintsUnmet(worker)) {
                        ConstraintTrackingAccess.future(worker).set(ListenableWorker.Result.retry());
                    } else {
                        ConstraintTrackingAccess.future(worker).setFuture((ListenableFuture<ListenableWorker.Result>) c);
                    }
                }
                return;
            }
            case 4:
                ((View) c).setVisibility(d ? View.VISIBLE : View.GONE);
                return;
            default:
                return;
        }
    }
}
