// Stand-in for Google Play services measurement's service call (R8-renamed internal, app.tasks2.k1_2 here):
// with no measurement service nothing is sent.
package app.tasks2;

public class k1_2 implements Runnable {
    public final com.google.android.gms.measurement.internal.zznl client;
    public final com.google.android.gms.measurement.internal.zzr appInfo;
    public final int kind;

    public k1_2(com.google.android.gms.measurement.internal.zznl client, com.google.android.gms.measurement.internal.zzr appInfo, int kind) {
        this.client = client;
        this.appInfo = appInfo;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
