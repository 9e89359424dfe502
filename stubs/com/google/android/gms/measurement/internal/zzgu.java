// Stand-in for Google Analytics for Firebase's measurement logger zzgu (R8 name): one channel per level, written to the Android log.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzgu {
    public final zzgs g = new zzgs(Log.ERROR);
    public final zzgs h = new zzgs(Log.ERROR);
    public final zzgs i = new zzgs(Log.ERROR);
    public final zzgs j = new zzgs(Log.WARN);
    public final zzgs k = new zzgs(Log.WARN);
    public final zzgs l = new zzgs(Log.WARN);
    public final zzgs m = new zzgs(Log.INFO);
    public final zzgs n = new zzgs(Log.DEBUG);
    public final zzgs o = new zzgs(Log.VERBOSE);

    /** Wraps an app id for logging. */
    public static Object y(Object value) {
        return value;
    }
}
