// Stand-in for Google Play services measurement's queued sGTM upload (R8 name zzom).
package com.google.android.gms.measurement.internal;

public class zzom {
    /** Row id. */
    public final long a;
    /** Creation time. */
    public final long f;

    public zzom(long rowId, long createdAt) {
        this.a = rowId;
        this.f = createdAt;
    }
}
