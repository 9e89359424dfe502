// Stand-in for Google Play services measurement's sGTM uploader (R8 name zzlj).
package com.google.android.gms.measurement.internal;

public class zzlj {
    /** The scion (zzic). */
    public Object b_3;

    public zzlj(Object scion) {
        this.b_3 = scion;
    }

    /** Whether a trigger-URI registration is running. */
    public boolean j;
    /** Whether the last retriable failure happened in the background. */
    public boolean o;
    /** Current retry delay in seconds (doubles per retry). */
    public int k = 1;
    /** The retry task, made on first use. */
    public app.tasks2.q0_2 l;
    private final java.util.ArrayDeque pendingSources = new java.util.ArrayDeque();

    /** The trigger-URI sources waiting for registration. */
    public java.util.Queue O() {
        return pendingSources;
    }

    /** Registers the next waiting source; the stand-in registers nothing. */
    public void P() {
    }

    /** checkOnWorkerThread */
    public void m() {
    }

    /** Logs an event on behalf of origin; the measurement service is not here, so nothing is sent. */
    public void s(String origin, String name, android.os.Bundle params, boolean a, boolean b, long timestampMs) {
    }

    /** The pending trigger registration, if any. */
    public app.tasks2.i_2 m;

    /** checkInitialized */
    public void o() {
    }
}
