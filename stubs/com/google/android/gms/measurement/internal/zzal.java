// Stand-in for Google Play services measurement's config (R8 name zzal): flags answer their
// defaults.
package com.google.android.gms.measurement.internal;

public class zzal {
    /** Whether the boolean flag is on for the app. */
    public boolean A(String appId, zzfy.Flag flag) {
        Object value = flag.a(null);
        return value instanceof Boolean && (Boolean) value;
    }

    /** The app's config source. */
    public Object d;
    /** The registrar of config values. */
    public zzht e;

    /** Whether engagement tracking is off; the stand-in keeps it on. */
    public boolean E() {
        return false;
    }

    /** The long flag's value for the app (its default here). */
    public long u(String appId, zzfx flag) {
        Object value = flag.a(null);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
