// Stand-in for Google Play services measurement's flag (R8 name zzfx): it answers its default.
package com.google.android.gms.measurement.internal;

public class zzfx {
    private final Object value;

    public zzfx(Object value) {
        this.value = value;
    }

    /** The flag's value (the default; the stand-in has no remote flags). */
    public Object a(Object context) {
        return value;
    }
}
