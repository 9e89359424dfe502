// Stand-in for Google Play services measurement's upload batcher (R8 name zzok): it batches nothing.
package com.google.android.gms.measurement.internal;

public class zzok {
    /** The upload controller (zzpg) this component serves. */
    public final Object owner;

    public zzok(Object owner) {
        this.owner = owner;
    }

    /** Marks the component initialized. */
    public void p() {
    }
}
