// Stand-in for Google Play services measurement's stored preferences (R8-renamed internal, app.tasks2.z here).
package app.tasks2;

public class z {
    /** Whether the app went to the background. */
    public final com.google.android.gms.measurement.internal.zzic.BooleanPref t = new com.google.android.gms.measurement.internal.zzic.BooleanPref();
}
