// Stand-in for Google Analytics for Firebase's network state (zzgz): the stand-in is never connected.
package com.google.android.gms.measurement.internal;

public class zzgz {
    /** Whether the network is connected. */
    public boolean r() {
        return false;
    }
}
