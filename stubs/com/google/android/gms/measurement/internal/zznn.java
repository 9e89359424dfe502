// Stand-in for Google Play services measurement's session store (R8 name zznn): only the first-open time is kept.
package com.google.android.gms.measurement.internal;

public class zznn {
    /** The upload controller (zzpg) this component serves. */
    public final Object owner;

    public zznn(Object owner) {
        this.owner = owner;
    }

    /** Marks the component initialized. */
    public void p() {
    }

    /** The first-open time, 0 until written. */
    public final zzhe i = new zzhe();
}
