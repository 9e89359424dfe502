// Stand-in for Google Play services measurement's trigger-URI source (R8 name zzoh): a the URI,
// b when it was registered, c its source id.
package com.google.android.gms.measurement.internal;

public class zzoh {
    public final String a;
    public final long b;
    public final int c;

    public zzoh(String uri, long timestamp, int sourceId) {
        this.a = uri;
        this.b = timestamp;
        this.c = sourceId;
    }
}
