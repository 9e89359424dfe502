// Stand-in for Google Play services measurement's upload-schedule holder (R8 name zzw): the scion it schedules for.
package com.google.android.gms.measurement.internal;

public class zzw {
    public zzic a;

    public zzw(zzic scion) {
        this.a = scion;
    }
}
