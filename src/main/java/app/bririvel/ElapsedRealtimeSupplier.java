/*
 * Supplies milliseconds since boot, counting deep sleep, as a clock source.
 */
package app.bririvel;

import android.os.SystemClock;

import java.util.function.LongSupplier;

public final class ElapsedRealtimeSupplier implements LongSupplier {
    @Override
    public final long getAsLong() {
        return SystemClock.elapsedRealtime();
    }
}
