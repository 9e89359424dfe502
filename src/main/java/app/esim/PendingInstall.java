/*
 * Records what cancelPending needs to end one eSIM install: the receiver and its context to
 * unregister, the order whose lock to release, and the scheduled task, which is set after
 * construction.
 */
package app.esim;

import android.content.Context;

import java.util.concurrent.ScheduledFuture;

public final class PendingInstall {
    public final Context context;
    public final String operationId;
    public final String orderId;
    public final EsimInstallReceiver receiver;
    public ScheduledFuture timeoutTask;

    public PendingInstall(String operationId, String orderId, Context context, EsimInstallReceiver receiver) {
        this.operationId = operationId;
        this.orderId = orderId;
        this.context = context;
        this.receiver = receiver;
    }
}
