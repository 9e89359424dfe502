// Stand-in for Play services' API manager task (R8 name zabk): no Play services here, so it has nothing to do.
package com.google.android.gms.common.api.internal;

public class zabk {
    /** Runs the task; the stand-in has no service to reach. */
    public void a() {
    }
}
