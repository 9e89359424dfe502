// Stand-in for Google Play services measurement's config (R8 name zzal): flags answer their
// defaults.
package com.google.android.gms.measurement.internal;

public class zzal {
    /** Whether the boolean flag is on for the app. */
    public boolean A(String appId, zzfy.Flag flag) {
        Object value = flag.a(null);
        return value instanceof Boolean && (Boolean) value;
    }
}
