// Stand-in for the Tapjoy offerwall SDK: the SDK's device tracking (nothing is collected).
package com.tapjoy;

import android.content.Context;

public final class TJTracking {
    private TJTracking() {}

    /** The tracking id: none here. */
    public static String a() { return null; }

    /** Collects tracking data for the context: nothing to collect here. */
    public static void a(Context context) {}
}
