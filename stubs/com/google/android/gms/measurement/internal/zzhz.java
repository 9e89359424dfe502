// Stand-in for Google Play services measurement's worker scheduler (R8 name zzhz): work runs in place.
package com.google.android.gms.measurement.internal;

public class zzhz {
    /** Queues work on the worker; the stand-in runs it at once. */
    public void z(Runnable work) {
        work.run();
    }
}
