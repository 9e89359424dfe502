/*
 * Hands a zzgb connection to the zznl held by a zznf owner. Both kinds lock the owner, clear its
 * flag a and, unless the service's H already returns true, log, call drainLogs, store the
 * connection in e, then call D and F. Kind 0 does only that; other kinds also pass the connection
 * to Preconditions.h and, after leaving the lock, shut down and null the service's executor h.
 */
package app.tasks2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgb;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectionTask implements Runnable {
    public final int kind;
    public final zzgb connection;
    public final zznf connectionOwner;

    public ServiceConnectionTask(zznf connectionOwner, zzgb connection, int kind) {
        this.kind = kind;
        this.connection = connection;
        this.connectionOwner = connectionOwner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Locking the owner makes clearing a and installing the connection one step for
                // other code synchronized on the same owner.
                synchronized (this.connectionOwner) {
                    this.connectionOwner.a = false;
                    zznl service = this.connectionOwner.c;
                    if (!service.H()) {
                        zzgu logger = ((zzic) service.target).f;
                        zzic.m(logger);
                        logger.o.a("Connected to service");
                        zzgb connection = this.connection;
                        service.drainLogs();
                        // e is set before D and F so both run with the new connection.
                        service.e = connection;
                        service.D();
                        service.F();
                    }
                }
                return;
            default:
                synchronized (this.connectionOwner) {
                    this.connectionOwner.a = false;
                    zznl service = this.connectionOwner.c;
                    if (!service.H()) {
                        zzgu logger = ((zzic) service.target).f;
                        zzic.m(logger);
                        logger.n.a("Connected to remote service");
                        zzgb connection = this.connection;
                        service.drainLogs();
                        Preconditions.h(connection);
                        service.e = connection;
                        service.D();
                        service.F();
                    }
                }
                // Runs outside the lock and even when H was true; the null check skips shutdown
                // once h has been cleared.
                zznl service2 = this.connectionOwner.c;
                ExecutorService executorService = service2.h;
                if (executorService != null) {
                    executorService.shutdownNow();
                    service2.h = null;
                }
                return;
        }
    }
}
