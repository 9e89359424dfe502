// Stand-in for Play Billing's internal set of registered broadcast actions (zzcf, not served): zzk() gives the empty set.
package com.google.android.gms.internal.play_billing;

import java.io.Serializable;
import java.util.HashSet;

public final class zzcf {
    private zzcf() {
    }

    public static Serializable zzk() {
        return new HashSet<String>();
    }
}
