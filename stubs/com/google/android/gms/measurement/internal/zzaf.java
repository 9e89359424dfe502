// Stand-in for Google Play services measurement's upload status record (R8 name zzaf).
package com.google.android.gms.measurement.internal;

public class zzaf {
    public final long a;
    public final int b;
    public final long c;

    public zzaf(long rowId, int status, long createdAt) {
        this.a = rowId;
        this.b = status;
        this.c = createdAt;
    }
}
