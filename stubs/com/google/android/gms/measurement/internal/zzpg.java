// Stand-in for a Google Analytics for Firebase internal (zzpg): receives the result of an upload; nothing is uploaded here.
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

public class zzpg {
    /** The scion this controller uploads for (made before the components that read it). */
    public final zzic scion = new zzic();

    public void A(String name, int status, Throwable error, byte[] body, Map<String, List<String>> headers) {
    }

    /** The upload storage (its queue store) and the network state. */
    public bg.h_2 c = new bg.h_2(this);
    public zzgz b = new zzgz();
    /** Whether an upload is in progress. */
    public boolean u;

    private final zzgu logger = new zzgu();
    private final Worker worker = new Worker();

    /** The worker the service runs on. */
    public Worker b() {
        return worker;
    }

    /** The service's logger. */
    public zzgu a() {
        return logger;
    }

    /** Checks that a component is set up; the stand-in's components always are. */
    public static void U(Object component) {
    }

    /** Checks that the service is initialized. */
    public void l0() {
    }

    /** Starts the next upload for appId; nothing is uploaded here. */
    public void t(String appId) {
    }

    /** Schedules the next upload check. */
    public void N() {
    }

    /** Ends the upload bookkeeping. */
    public void O() {
    }

    /** The service's worker thread. */
    public static final class Worker {
        /** Checks that the caller runs on the worker; the stand-in accepts any thread. */
        public void m() {
        }
    }

    /** The install-referrer reader. */
    public zzhk k;
    /** The config registrar. */
    public zzht a;
    /** The session store. */
    public zznn i;
    /** The remote-config registry. */
    public bg.c_2 f;
    /** The audit store. */
    public app.tasks2.d1_2 h;
    /** The upload batcher. */
    public zzok e;
    /** The upload scheduler. */
    public app.tasks2.y_2 d;
    /** Components expected and initialized. */
    public int r;
    public int s;
    /** Whether setup finished. */
    public final java.util.concurrent.atomic.AtomicBoolean m = new java.util.concurrent.atomic.AtomicBoolean();
    private final zzal config = new zzal();

    /** The config. */
    public zzal e0() {
        return config;
    }

}
