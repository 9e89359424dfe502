/*
 * Runs either an inactivity check on a zznl service or a warning, selected by kind. Kind 0 calls
 * drainLogs and, when H is true, logs the inactivity note and calls y; any other kind only logs
 * that tasks waited a long time.
 */
package app.tasks2;

import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zznl;

public final class IdleCheckTask extends PreferenceStore {
    public final int kind;
    public final zznl service;

    public IdleCheckTask(zznl service, zzic target, int kind) {
        super(target);
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                zznl service = this.service;
                service.drainLogs();
                // y runs only when H is true; otherwise the task ends without further effect.
                if (service.H()) {
                    zzgu logger = ((zzic) service.target).f;
                    zzic.m(logger);
                    logger.o.a("Inactivity, disconnecting from the service");
                    service.y();
                }
                return;
            default:
                zzgu logger2 = ((zzic) this.service.target).f;
                zzic.m(logger2);
                logger2.j.a("Tasks have been queued for a long time");
                return;
        }
    }
}
