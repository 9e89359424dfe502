// Stand-in for Google Play services measurement's service client (R8 name zznl): no measurement
// service is here, so it is never connected and queued work runs in place.
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;

public class zznl extends zzls {
    /** The scion (zzic). */
    public Object b_3;

    public zznl(Object scion) {
        this.b_3 = scion;
    }

    /** Service disconnected; the stand-in holds no connection. */
    public void B(ComponentName name) {
    }

    /** checkOnWorkerThread */
    public void m() {
    }

    /** checkInitialized */
    public void o() {
    }

    /** Whether the service is connected; never here. */
    public boolean u() {
        return false;
    }

    /** The app's metadata for a service call. */
    public zzr G(boolean withIdentifiers) {
        return new zzr();
    }

    /** Runs a service call; with no service it runs in place. */
    public void E(Runnable call) {
        call.run();
    }
}
