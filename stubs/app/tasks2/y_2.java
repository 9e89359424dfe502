// Stand-in for Google Play services measurement's upload scheduler (R8-renamed internal, app.tasks2.y_2 here): a is the upload controller.
package app.tasks2;

public class y_2 {
    public final com.google.android.gms.measurement.internal.zzpg a;

    public y_2(com.google.android.gms.measurement.internal.zzpg controller) {
        this.a = controller;
    }
}
