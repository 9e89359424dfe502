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

    /** Whether the app is in the background. */
    public boolean e;
    /** The engagement tracker. */
    public app.tasks2.t1_2 g = new app.tasks2.t1_2();
}
