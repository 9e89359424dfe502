// Stand-in for Google Mobile Ads' internal logger (published internal name): writes to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzeh {
    private zzeh() {}

    /** Logs a debug line under the tag. */
    public static void zzc(String tag, String message) { Log.d(tag, message); }
}
