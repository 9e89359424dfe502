// Stand-in for Google Play services' internal com.google.android.gms.common.api.internal.zabv (a client
// connection); with no Play services here it is never connected.
package com.google.android.gms.common.api.internal;

public class zabv {
    /** Whether the connection is up. */
    public boolean i() {
        return false;
    }
}
