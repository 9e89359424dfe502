// Stand-in for Google Play services measurement's utils (R8 name zzpp): no measurement service is installed.
package com.google.android.gms.measurement.internal;

public class zzpp {
    /** The measurement service's version; 0 as none is installed. */
    public int W() {
        return 0;
    }

    /** Whether the package is a Google package for the given config; never here. */
    public boolean Q(String packageName, Object config) {
        return false;
    }

    /** checkOnWorkerThread */
    public void m() {
    }

    /** Trigger registration eligibility (1 = eligible); the stand-in is never eligible. */
    public long L() {
        return 0L;
    }
}
