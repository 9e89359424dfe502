// Stand-in for Google Play services measurement's install-referrer reader (R8 name zzhk): it reads nothing.
package com.google.android.gms.measurement.internal;

public class zzhk {
    public final Object owner;

    public zzhk(Object owner) {
        this.owner = owner;
    }
}
