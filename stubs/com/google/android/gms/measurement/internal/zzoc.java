// Stand-in for Google Analytics for Firebase's session helper zzoc (R8 name): the scion it works for.
package com.google.android.gms.measurement.internal;

public class zzoc {
    /** The measurement scion. */
    public Object b_3;

    /** checkOnWorkerThread */
    public void m() {
    }

    /** checkInitialized */
    public void r() {
    }
}
