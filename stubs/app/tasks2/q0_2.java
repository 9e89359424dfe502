// Stand-in for Google Play services measurement's delayed task (R8 zzay, named app.tasks2.q0_2 in
// this tree): b runs it after a delay on the main looper; kind 1 registers waiting trigger URIs.
package app.tasks2;

import android.os.Handler;
import android.os.Looper;

public class q0_2 implements Runnable {
    public final com.google.android.gms.measurement.internal.zzlj service;
    public final Object scion;
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public q0_2(com.google.android.gms.measurement.internal.zzlj service, Object scion, int kind) {
        this.service = service;
        this.scion = scion;
        this.kind = kind;
    }

    public void b(long delayMs) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMs);
    }

    @Override
    public void run() {
        if (kind == 1) {
            service.P();
        }
    }
}
