// Stand-in for Google Play services measurement's sGTM uploader (R8 name zzlj).
package com.google.android.gms.measurement.internal;

public class zzlj {
    /** The scion (zzic). */
    public Object b_3;

    public zzlj(Object scion) {
        this.b_3 = scion;
    }

    /** checkOnWorkerThread */
    public void m() {
    }
}
