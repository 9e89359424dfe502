// Stand-in for Google Play services measurement's reconnect task (R8-renamed internal, app.tasks2.n1_2 here):
// with no measurement service it has nothing to reconnect.
package app.tasks2;

public class n1_2 implements Runnable {
    public final com.google.android.gms.measurement.internal.zznl client;
    public final int kind;

    public n1_2(com.google.android.gms.measurement.internal.zznl client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
