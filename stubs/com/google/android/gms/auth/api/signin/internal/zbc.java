// Stand-in for Google Sign-In's internal loader helper (zbc, R8 name): the task runners it tracks (g current, h cancelling).
package com.google.android.gms.auth.api.signin.internal;

public class zbc {
    public Object g;
    public Object h;

    /** Starts the next load when none is running; the stand-in loads nothing. */
    public void b() {
    }
}
