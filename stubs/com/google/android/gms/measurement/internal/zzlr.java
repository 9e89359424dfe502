// Stand-in for Google Play services measurement's upload result enum (R8 name zzlr).
package com.google.android.gms.measurement.internal;

public enum zzlr {
    SUCCESS(1),
    BACKOFF(2),
    FAILURE(3);

    /** The value stored for the result. */
    public final int a;

    zzlr(int value) {
        this.a = value;
    }
}
