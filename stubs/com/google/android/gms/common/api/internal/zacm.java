// Stand-in for Play services' sign-in coordinator (R8 name zacm): g is told the result of sign-in,
// which always fails here.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public class zacm {
    /** Receives the sign-in result. */
    public interface ResultCallback {
        void b(ConnectionResult result);
    }

    public final ResultCallback g;

    public zacm(ResultCallback callback) {
        this.g = callback;
    }
}
