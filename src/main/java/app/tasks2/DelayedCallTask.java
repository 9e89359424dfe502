/*
 * Replays a stored timestamp to one of two owners, chosen by the constructor used: a zzd receives
 * it through t, while a zzmb forwards it to the zzd in field n of its zzic target and then clears
 * its own f field.
 */
package app.tasks2;

import com.google.android.gms.measurement.internal.zzd;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzmb;

public final class DelayedCallTask implements Runnable {
    public final int kind;
    public final long timestamp;
    public final ContactFilter owner;

    public DelayedCallTask(zzd owner, long timestamp) {
        this.kind = 0;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((zzd) this.owner).t(this.timestamp);
                return;
            default:
                zzmb scheduler = (zzmb) this.owner;
                zzd reporter = ((zzic) scheduler.target).n;
                zzic.j(reporter);
                reporter.q(this.timestamp);
                // Cleared only after q returns; if q throws, f keeps its value.
                scheduler.f = null;
                return;
        }
    }

    public DelayedCallTask(zzmb owner, long timestamp) {
        this.kind = 1;
        this.timestamp = timestamp;
        this.owner = owner;
    }
}
