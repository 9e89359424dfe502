/*
 * Base holder with a one-shot initialized flag over a zzic; each construction increments the zzic
 * counter A.
 */
package app.tasks2;

import com.google.android.gms.measurement.internal.zzic;

public abstract class Initializable extends BaseHolder {
    public boolean initialized;

    public Initializable(zzic zzic) {
        super(zzic);
        zzic.A++;
    }

    public final void checkInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // The flag is set and C incremented only when canInitialize returns false; a true result
        // leaves the flag unset, so checkInitialized still throws.
        if (!canInitialize()) {
            ((zzic) this.target).C.incrementAndGet();
            this.initialized = true;
        }
    }

    public abstract boolean canInitialize();
}
