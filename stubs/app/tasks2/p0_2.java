// Stand-in for Google Play services measurement's trigger task (R8-renamed internal, app.tasks2.p0_2 here):
// kind 3 registers the waiting trigger URIs.
package app.tasks2;

public class p0_2 implements Runnable {
    public final com.google.android.gms.measurement.internal.zzlj service;
    public final int kind;

    public p0_2(com.google.android.gms.measurement.internal.zzlj service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            service.P();
        }
    }
}
