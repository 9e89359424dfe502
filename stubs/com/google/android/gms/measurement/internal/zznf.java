// Stand-in for Google Play services measurement's service connection (R8 name zznf): it belongs to one service client.
package com.google.android.gms.measurement.internal;

public class zznf {
    /** The service client this connection serves. */
    public zznl c;

    public zznf(zznl client) {
        this.c = client;
    }
}
