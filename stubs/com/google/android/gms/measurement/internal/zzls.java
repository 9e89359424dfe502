// Stand-in for Google Play services measurement's service client (R8-named internal): the
// stand-in SDK has no measurement service, so queued work runs in place.
package com.google.android.gms.measurement.internal;

public class zzls {
    /** checkOnWorkerThread */
    public void m() {
    }

    /** checkInitialized */
    public void o() {
    }

    /** The app's measurement info (none in the stand-in). */
    public Object G(boolean withTimestamps) {
        return null;
    }

    /** Runs work for the service. */
    public void E(Runnable work) {
        work.run();
    }
}
