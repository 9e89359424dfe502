// Stand-in for Google Play services measurement's stored long preference (R8 name zzhe).
package com.google.android.gms.measurement.internal;

public class zzhe {
    private long value;

    public long a() {
        return value;
    }

    public void b(long value) {
        this.value = value;
    }
}
