// Stand-in for Play Billing's internal logger (zzc): writes to logcat.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzc {
    private zzc() {
    }

    /** Warning log. */
    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }
}
