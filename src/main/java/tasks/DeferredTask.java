package tasks;

import balances.BalanceSync;

import com.pelrenor.app.db.BalanceRefresher;
import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.views.CallEndedTask;

/**
 * Work run once its request has been answered, one case per kind:
 * 22 a refreshed balance (b) for the post-call balance request (a): the balance is kept and the
 *   refresh ends successfully.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public DeferredTask(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                MultiRoleAdapter request = (MultiRoleAdapter) a;
                BalanceSync.getInstance().lastBalance = b;
                ((BalanceRefresher) request.tertiary).finish(true, (CallEndedTask) request.primary);
            }
        }
    }
}
